package sk.aldatra.kit.feature.common.presentation.components.snackbar

/**
 * Types of snackbar banner. Different types of snackbar can have different behaviour,
 * e.g. no action, one action, two actions or an action with progress.
 *
 */
sealed interface SnackbarType {

    object Success : SnackbarType

    /**
     * Nested interfaces let `is Info` match every Info variant at once.
     */
    sealed interface Info : SnackbarType {
        object Default : Info
        object SingleAction : Info
    }

    sealed interface Error : SnackbarType {
        object Default : Error
        object SingleActionWithProgress : Error
    }

    sealed interface Warning : SnackbarType {
        object Default : Warning
        object SingleAction : Warning
        object TwoActions : Warning
    }
}
