/*
 * Lists the outcomes of an info message, including two separate actions.
 */
package sk.aldatra.kit.feature.common.domain.model

enum class InfoMessageResult {
    SHOWN,
    DISMISSED,
    PERFORM_ACTION_1,
    PERFORM_ACTION_2,
}
