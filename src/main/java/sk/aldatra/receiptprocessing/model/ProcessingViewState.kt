/*
 * Describes what the processing view shows: texts, button visibility, display type and pause flag.
 */
package sk.aldatra.receiptprocessing.model

data class ProcessingViewState(
    val title: String,
    val message: String,
    val negativeButtonText: String,
    val positiveButtonText: String,
    val isPositiveButtonVisible: Boolean,
    val type: Type,
    val isProcessPaused: Boolean,
) {
    companion object {
        /**
         * Empty progress state with the positive button visible and processing not paused.
         */
        val DEFAULT = ProcessingViewState(
            title = "",
            message = "",
            negativeButtonText = "",
            positiveButtonText = "",
            isPositiveButtonVisible = true,
            type = Type.PROGRESS,
            isProcessPaused = false,
        )
    }

    enum class Type {
        PROGRESS, PENDING, ERROR, BLOCKING_SITUATION,
    }
}
