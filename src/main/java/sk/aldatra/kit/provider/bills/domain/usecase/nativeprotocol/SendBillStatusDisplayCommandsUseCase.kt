/*
 * Builds a display snapshot of a bill (items, payments and amounts), serializes it to a JSON
 * command and sends it through the native protocol client. The selected country is read first
 * because discount texts need its currency symbol. Money values are formatted with
 * MonetaryFormatter, and quantities with FormatQuantityUseCase. The call suspends until the client
 * emits its first non-Loading result and returns true only for Success, logging Failure.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.bills.domain.model.bill.BillItemStatus
import sk.aldatra.kit.provider.bills.domain.model.bill.BillPaymentStatus
import sk.aldatra.kit.provider.bills.domain.model.bill.BillStatus
import sk.aldatra.kit.provider.bills.domain.util.getDiscountText
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.tool.common.formatting.domain.FormatQuantityUseCase
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SendBillStatusDisplayCommandsUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase
) {

    private val log by lazy { Logging("SendBillStatusDisplayCommandsUseCase") }

    suspend operator fun invoke(
        billItems: List<BillItem>,
        billPayments: List<BillPayment>,
        total: String,
        receivedAmount: String? = null,
        payExtra: String? = null,
        amountToReturn: String? = null,
    ): Boolean {
        // first() takes the country the flow currently emits, suspending until one arrives.
        val country = observeSelectedBusinessCountryOrThrowUseCase().first()
        val billItemsStatus = billItems.map { item ->
            val isPrice = item.quantity == item.measureUnit?.defaultValue?.toDouble()
            // A blank short name falls back to the full name, so the display always gets some name
            // text.
            BillItemStatus(
                id = item.id.value,
                name = item.shortName.ifEmpty { item.name },
                price = item.totalSumInclDisc.let { MonetaryFormatter.format(it) },
                quantity = if (!isPrice) FormatQuantityUseCase(
                    quantity = item.quantity,
                    measureUnitName = item.measureUnit?.name.orEmpty(),
                    decimalPlaces = item.measureUnit?.decimalPlaces
                ) else null, // Not showing in case of price
                unitPrice = if (!isPrice || item.allDiscounts.isNotEmpty()) item.unitPriceInclVat.let {
                    MonetaryFormatter.format(it)
                } else null, // Not showing in case of price
                discount = item.allDiscounts.getDiscountText(
                    currencySymbol = country.currencyIso4217Symbol
                ),
                serialNumber = item.serialNumber,
                parentId = item.parentId?.value,
            )
        }
        // A payment type without a name is sent as an empty string rather than null.
        val billPaymentsStatus = billPayments.map { item ->
            BillPaymentStatus(
                value = item.sumValue.let { MonetaryFormatter.format(it) },
                type = item.paymentTypeInfo.name ?: "",
            )
        }
        // The optional cash amounts stay null when not given and are passed straight into the JSON
        // command.
        val billStatus = BillStatus(
            billItems = billItemsStatus,
            billPayments = billPaymentsStatus,
            total = total,
            receivedAmount = receivedAmount,
            payExtra = payExtra,
            amountToReturn = amountToReturn,
        ).toGeneralJsonCommand()

        log {
            Event.Info.Verbose("Sending bill status display commands $billStatus")
        }

        // One command is sent: the FJsonDisp prefix followed directly by the JSON payload.
        val commands = listOf(
            NativeProtocolCommand.FJsonDisp.command + billStatus
        ).toTypedArray()

        // Loading emissions are dropped so first() waits for the terminal Success or Failure.
        val response = nativeProtocolClient.sendCommandsWithGeneralResponse(
            commands = commands
        ).filterNot { it is Resource.Loading }
            .first()

        if (response is Resource.Failure) {
            log {
                Event.Error.Verbose("Sending bill status display commands failed - " + response.type)
            }
        }

        // Any non-Success result, including Failure, yields false.
        return response is Resource.Success
    }
}
