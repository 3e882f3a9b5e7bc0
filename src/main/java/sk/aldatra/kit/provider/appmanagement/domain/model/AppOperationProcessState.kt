/*
 * Models the states of processing app operations as a closed hierarchy, so a `when` over it must
 * cover every case. General states describe the whole run, from loading the list to an overall
 * result. The Operation, Download and FileDeletion groups each track one AppOperation.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model

import sk.aldatra.kit.tool.common.model.FailureType

sealed interface AppOperationProcessState {

    /**
     * Null by default, so General states carry no operation. The other three groups redeclare it
     * as non-null.
     */
    val operation: AppOperation? get() = null

    sealed interface General : AppOperationProcessState {
        data object Loading : General
        data class Loaded(val operations: List<AppOperation>) : General
        data object NoOperationsFound : General
        data class Success(val allOperationsSucceed: Boolean) : General
        data object Error : General
    }

    sealed interface Operation : AppOperationProcessState {
        override val operation: AppOperation

        data class Processing(override val operation: AppOperation) : Operation
        data class Success(override val operation: AppOperation) : Operation
        data class Failed(
            override val operation: AppOperation,
            val failureType: FailureType
        ) : Operation
    }

    sealed interface Download : AppOperationProcessState {
        override val operation: AppOperation

        /**
         * progress is a plain Int, and no range is enforced here.
         */
        data class Downloading(
            override val operation: AppOperation,
            val progress: Int,
        ) : Download

        data class Success(
            override val operation: AppOperation
        ) : Download

        data class Failure(override val operation: AppOperation) : Download
    }

    sealed interface FileDeletion : AppOperationProcessState {
        override val operation: AppOperation

        data class Deleting(override val operation: AppOperation) : FileDeletion
        data class Success(override val operation: AppOperation) : FileDeletion
        data class Failed(override val operation: AppOperation) : FileDeletion
    }
}
