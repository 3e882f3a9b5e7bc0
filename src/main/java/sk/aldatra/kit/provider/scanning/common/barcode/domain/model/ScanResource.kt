/*
 * States a scan flow emits: progress, an end by the user, a decoded string on success, or one of
 * several failure kinds.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.domain.model

sealed interface ScanResource {
    object InProgress : ScanResource
    object EndedByUser : ScanResource
    data class Success(val result: String) : ScanResource
    sealed interface Failure : ScanResource {
        object Timeout : Failure
        object InvalidParam : Failure
        object InvalidResult : Failure
        object ScannerUnavailable : Failure
        object NotSupported : Failure
        /**
         * The cause is optional and defaults to null.
         */
        data class General(val throwable: Throwable? = null) : Failure
    }
}
