/*
 * Models the states of completing receipt processing as a closed set: idle, paused pending with a
 * severity, starting at an index, finished with failed receipt ids, or failure. Being sealed, a
 * when over these states can be exhaustive without an else branch.
 */
package sk.aldatra.receiptprocessing.model

sealed interface CompleteProcessState {
    object Idle : CompleteProcessState

    // reasonTitle and reasonMessage hold resource ids of the texts to show
    sealed class Pending(open val reasonTitle: Int, open val reasonMessage: Int) : CompleteProcessState {
        /**
         * The three Pending variants hold the same data and differ only by class, so severity is
         * told apart by matching the subclass.
         */
        data class BlockingSituation(
            override val reasonTitle: Int,
            override val reasonMessage: Int,
        ) : Pending(reasonTitle, reasonMessage)

        data class Critical(
            override val reasonTitle: Int,
            override val reasonMessage: Int,
        ) : Pending(reasonTitle, reasonMessage)

        data class NonCritical(
            override val reasonTitle: Int,
            override val reasonMessage: Int,
        ) : Pending(reasonTitle, reasonMessage)
    }

    data class Start(val nextIndex: Int) : CompleteProcessState
    /**
     * An empty list is still a Finished state.
     */
    data class Finished(val failedReceiptIds: List<Long>) : CompleteProcessState
    object Failure : CompleteProcessState
}
