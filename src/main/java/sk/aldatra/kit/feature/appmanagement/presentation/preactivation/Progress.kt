/*
 * Models progress as one sealed hierarchy: a top-level Idle plus download, clean and operation
 * stages, each with idle, running, success and failure states, so a when over Progress can be
 * exhaustive.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import dev.icerock.moko.resources.desc.StringDesc

sealed interface Progress {

    data object Idle : Progress

    sealed interface Download : Progress {
        data object Idle : Download
        data class Downloading(val percentage: Int) : Download
        data object Success : Download
        data object Failure : Download
    }

    sealed interface Clean : Progress {
        data object Idle : Clean
        data object Cleaning : Clean
        data object Success : Clean
        data object Failure : Clean
    }

    sealed interface Operation : Progress {
        data object Idle : Operation
        data object Processing : Operation
        data object Success : Operation
        /**
         * Only operation failures carry a localized message; download and clean failures carry
         * none.
         */
        data class Failure(val errorMessage: StringDesc) : Operation
    }
}
