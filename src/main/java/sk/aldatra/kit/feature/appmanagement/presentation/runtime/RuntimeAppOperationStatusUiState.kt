package sk.aldatra.kit.feature.appmanagement.presentation.runtime

/**
 * The card gives FAILED and INVALID the same error label.
 */
enum class RuntimeAppOperationStatusUiState {

    /**
     * The operation is waiting for an action.
     */
    WAITING,

    /**
     * The operation is in progress.
     */
    PROCESSING,

    /**
     * The operation was done.
     */
    FINISHED,

    /**
     * The operation was done, but failed.
     */
    FAILED,

    /**
     * The operation can't be processed.
     */
    INVALID,
}
