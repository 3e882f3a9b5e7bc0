/*
 * Models the outcomes a virtual print redirect can report as a closed set of singleton states, and
 * converts each one to the shared PrintStatus. General and printer-specific states sit at the top
 * level, while data and socket failures are grouped under Failure so that a single branch covers
 * them.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect.model

import sk.aldatra.kit.provider.printing.PrintStatus

sealed interface VirtualPrintRedirectState {

    // General
    data object Unknown: VirtualPrintRedirectState
    data object NoDevice: VirtualPrintRedirectState
    data object Unfinished: VirtualPrintRedirectState
    data object Busy: VirtualPrintRedirectState
    data object Acknowledge: VirtualPrintRedirectState
    data object Success: VirtualPrintRedirectState
    data object Error: VirtualPrintRedirectState

    // Specific / Printing / Errors
    data object Ready: VirtualPrintRedirectState
    data object OutOfPaper: VirtualPrintRedirectState
    data object Overheated: VirtualPrintRedirectState

    /**
     * These subtypes carry no detail, so they cannot be told apart once converted to PrintStatus.
     */
    sealed interface Failure: VirtualPrintRedirectState {
        data object NoData: Failure
        data object ConnectFailed: Failure
        data object JsonDataFormat: Failure
        data object SendingErrorGeneral: Failure
        data object SocketClosed: Failure
        data object SocketTimeout: Failure
    }

    // Every failure maps to ERROR; states without their own status map to UNKNOWN.
    fun toPrintStatus(): PrintStatus {
        // Acknowledge and Success have no branch of their own and reach else. Because else exists,
        // a newly added state compiles without a branch here and also yields UNKNOWN.
        return when (this) {
            is Ready -> PrintStatus.READY
            Unknown -> PrintStatus.UNKNOWN
            NoDevice -> PrintStatus.NO_DEVICE
            Unfinished -> PrintStatus.UNFINISHED
            Busy -> PrintStatus.BUSY
            OutOfPaper -> PrintStatus.OUT_OF_PAPER
            Overheated -> PrintStatus.OVERHEATED
            Error -> PrintStatus.ERROR
            is Failure -> PrintStatus.ERROR
            else -> PrintStatus.UNKNOWN
        }
    }
}
