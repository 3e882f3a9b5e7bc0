/*
 * Cancels the last card payment and reports its reversal to the receiving collector. It sends a
 * command batch, then uses then with this collector to request card info for the same uuid and
 * forward only a Reversal result.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol.UnexpectedResult
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then
import kotlin.math.abs

@JvmSynthetic
internal suspend fun FlowCollector<Resource<FtCardInfo.Reversal, FailureType.NativeProtocol>>.sendCardPaymentCancelLastCommand(
    uuid: String,
    printerType: NativeProtocolPrinterType?,
    amount: Double,
    impl: NativeProtocolClientImpl,
) {
    // Commands are sent in order: uid first, then the optional printer type, then the cancel
    // amount; listOfNotNull drops the printer-type entry when printerType is null.
    impl.sendCommands(
        *listOfNotNull(
            NativeProtocolCommand.FtUid.command + uuid,
            printerType?.let { NativeProtocolCommand.FtPrinterType.command + it.id },
            NativeProtocolCommand.FtCardCancelLast.command + -abs(amount),
        ).toTypedArray(),
    ).then(this) { _ ->
        // Read the card info of the cancelled transaction and pass on only a reversal
        impl.sendFtCardInfoCommand(uuid = uuid).collect { resource ->
            this@sendCardPaymentCancelLastCommand.emit(
                value = when (resource) {
                    // Like PurchaseResultCollector but narrows to Reversal, so a Purchase becomes
                    // an UnexpectedResult failure.
                    Resource.Loading -> Resource.Loading
                    is Resource.Failure -> Resource.Failure(type = resource.type)
                    is Resource.Success -> {
                        (resource.data as? FtCardInfo.Reversal)
                            ?.let { Resource.Success(data = it) }
                            ?: Resource.Failure(type = UnexpectedResult())
                    }
                },
            )
        }
    }
}
