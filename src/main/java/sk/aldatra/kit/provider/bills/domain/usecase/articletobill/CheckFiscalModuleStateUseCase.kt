/*
 * Asks the fiscal module for its state through the native protocol client and sorts the reported
 * status into what the caller should do: go on (Ok), show a warning, show an error, or treat the
 * module as Blocked. invoke sends the state command, and toResult maps the returned status. If the
 * command does not succeed, a critical event is logged and null is returned instead of a result.
 * Some statuses, such as UNKNOWN and NOT_ACTIVE, count as Ok.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill

import dev.icerock.moko.resources.StringResource

import sk.aldatra.kit.provider.bills.ProviderBillsMR
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase.FiscalModuleStateResult.Blocked
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase.FiscalModuleStateResult.Error
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase.FiscalModuleStateResult.Ok
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase.FiscalModuleStateResult.Warning
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtEkasaState
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtEkasaState.Status
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CheckFiscalModuleStateUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
) {

    private val log by lazy { Logging("CheckFiscalModuleStateUseCase") }

    /**
     * Results group into four kinds. Warning and Error carry a string resource for the message,
     * while Ok and Blocked carry nothing.
     */
    sealed interface FiscalModuleStateResult {
        data object Ok : FiscalModuleStateResult
        sealed interface Warning : FiscalModuleStateResult {
            val warningMessage: StringResource

            data class Generic(override val warningMessage: StringResource) : Warning

            /**
             * The message resource is fixed, and the day count and end date are kept alongside it
             * for the caller to use.
             */
            data class CertificateNearEnd(
                val daysRemaining: Int,
                val endDate: String
            ) : Warning {
                override val warningMessage: StringResource =
                    ProviderBillsMR.strings.fiscal_module_ok_but_certificate_near_end_days_remaining
            }
        }

        data class Error(val errorMessage: StringResource) : FiscalModuleStateResult

        data object Blocked : FiscalModuleStateResult
    }

    /**
     * Returns null only when the state command fails, so callers must handle null apart from Ok.
     */
    suspend operator fun invoke(): FiscalModuleStateResult? {
        val fiscalModuleState: FtEkasaState = nativeProtocolClient.sendFtEkasaStateCommand()
            .successResultOrNull {
                log {
                    Event.Info.Critical("Failed to get eKasa status.")
                }
            }
            ?: return null

        return fiscalModuleState.toResult()
    }

    /**
     * The when has no else branch, so it must name every Status value. A new status will not
     * compile until it is mapped here.
     */
    private fun FtEkasaState.toResult(): FiscalModuleStateResult = when (status) {
        // These three statuses never produce a warning or a block.
        Status.UNKNOWN,
        Status.NOT_ACTIVE,
        Status.OK -> Ok

        Status.OK_BUT_CERT_NEAR_END -> {
            // These are copied into locals so that the null check below smart-casts the day count
            // to Int.
            val certificateDaysRemaining = certificateDaysRemaining
            val certificateEndDate = certificateEndDate
            // The detailed warning needs both values. For example, 12 days with an empty end date
            // falls back to the generic near-end message.
            if (
                certificateDaysRemaining != null
                && certificateEndDate.isNotEmpty()
            ) {
                Warning.CertificateNearEnd(
                    daysRemaining = certificateDaysRemaining,
                    endDate = certificateEndDate,
                )
            } else {
                Warning.Generic(
                    warningMessage = ProviderBillsMR.strings.fiscal_module_ok_but_certificate_near_end,
                )
            }
        }

        Status.OK_BUT_CHDU_ALMOST_FULL -> Warning.Generic(
            warningMessage = ProviderBillsMR.strings.fiscal_module_ok_but_chdu_almost_full
        )

        // Blocked has no message of its own, so the caller decides what to show.
        Status.BLOCKING -> Blocked

        Status.CERTIFICATE_NOT_FOUND -> Error(
            ProviderBillsMR.strings.fiscal_module_certificate_not_found
        )

        Status.CERTIFICATE_NOT_VALID -> Error(
            ProviderBillsMR.strings.fiscal_module_certificate_not_valid
        )

        Status.IDENTIFICATION_DATA_NOT_FOUND -> Error(
            ProviderBillsMR.strings.fiscal_module_identification_data_not_found
        )

        Status.INITIALIZATION_FAILED -> Error(
            ProviderBillsMR.strings.fiscal_module_initialization_failed
        )

        Status.CERT_END -> Error(
            ProviderBillsMR.strings.fiscal_module_certificate_end
        )

        Status.CHDU_FULL -> Error(
            ProviderBillsMR.strings.fiscal_module_chdu_full
        )

        Status.CHDU_ERROR -> Error(
            ProviderBillsMR.strings.fiscal_module_chdu_error
        )

        // A missing location is only a warning, unlike the certificate and storage faults above,
        // which are errors.
        Status.LOCATION_NOT_SET -> Warning.Generic(
            warningMessage = ProviderBillsMR.strings.fiscal_module_location_not_set
        )
    }
}
