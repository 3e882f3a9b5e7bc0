/*
 * Builds the command batch for a card purchase, sends it through the client and hands the reply to
 * the client's purchase handler, which emits the outcome into the calling flow.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Commands go out in a fixed order: UID, printer type, variable symbol, then card start. The
 * amount is written with Double's default text, so 12.5 becomes "12.5" and 10.0 becomes "10.0".
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtCardInfo.Purchase, FailureType.NativeProtocol>>.collectCardPaymentPurchase(
    uuid: String,
    printerType: NativeProtocolPrinterType?,
    variableSymbol: String?,
    amount: Double,
    client: NativeProtocolClientImpl,
) {
    // Optional commands are left out when their value is missing
    val commands = listOfNotNull(
        "${NativeProtocolCommand.FtUid.command}$uuid",
        printerType?.let { "${NativeProtocolCommand.FtPrinterType.command}${it.id}" },
        variableSymbol?.let { "${NativeProtocolCommand.FPay.VariableSymbol.command}$it" },
        "${NativeProtocolCommand.FtCardStart.command}$amount",
    ).toTypedArray()
    // The send result goes through then with this collector. The handler receives the response,
    // the same uuid and this collector as its delegate, so it emits into the same flow.
    client.sendCommands(*commands).then(this) { response ->
        client.handleCardPaymentPurchase(
            response = response,
            uuid = uuid,
            delegate = this@collectCardPaymentPurchase,
        )
    }
}
