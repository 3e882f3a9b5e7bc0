/*
 * Narrows a card-info request to purchases: it sends the card-info command for the uuid and passes
 * each result through PurchaseResultCollector, which turns any non-purchase success into a
 * failure.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo.Purchase
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.General
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

@JvmSynthetic
internal suspend fun NativeProtocolClientImpl.collectFtCardInfoPurchase(
    uuid: String,
    collector: FlowCollector<Resource<Purchase, FailureType.NativeProtocol>>,
    @Suppress("UNUSED_PARAMETER") general: General,
) {
    val purchaseFlow = sendFtCardInfoCommand(uuid = uuid)
    // Suspends until the card-info flow completes, forwarding Loading, Failure and narrowed
    // Success values in emission order.
    purchaseFlow.collect(collector = PurchaseResultCollector(collector))
}
