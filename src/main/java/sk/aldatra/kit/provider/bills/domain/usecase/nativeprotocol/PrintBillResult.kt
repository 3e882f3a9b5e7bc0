/*
 * Outcomes of printing a bill: success with fiscal data and optional card details, a required
 * daily closure, a repeated license wait, or a protocol failure.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import sk.aldatra.kit.tool.common.model.FailureType

sealed interface PrintBillResult {
    data class Success(
        val fiscalUuid: String?,
        val fiscalCode: String?,
        val fiscalDocumentNumber: String?,
        val cardInfo: CardInfo?,
        val isOutOfPaper: Boolean = false,
    ) : PrintBillResult
    /**
     * Emitted before any command is sent to the device, when a daily closure must be done first.
     */
    data object DailyClosureRequired : PrintBillResult
    /**
     * Can be emitted several times while document info is being retried, before the final result.
     */
    data object LicenseIssue : PrintBillResult
    data class Failure(val type: FailureType.NativeProtocol) : PrintBillResult
}
