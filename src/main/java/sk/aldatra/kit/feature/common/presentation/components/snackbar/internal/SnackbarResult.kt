/*
 * Lists four outcomes a snackbar can report: shown, dismissed, or either action.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

enum class SnackbarResult {

    SHOWN,
    DISMISSED,
    PERFORM_ACTION_1,
    PERFORM_ACTION_2

}
