/*
 * Lists the three display durations an info message can take.
 */
package sk.aldatra.kit.feature.common.domain.model

enum class InfoMessageDuration {
    SHORT,
    LONG,
    INDEFINITE,
}
