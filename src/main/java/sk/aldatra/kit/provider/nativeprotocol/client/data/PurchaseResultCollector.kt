/*
 * Adapts a stream of general card-info results into a purchase-only stream by wrapping a
 * downstream collector and translating each value before forwarding it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo.Purchase
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol.UnexpectedResult
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Keeps no state besides the downstream collector, so each value is translated on its own and
 * forwarded at once.
 */
internal class PurchaseResultCollector(
    private val collector: FlowCollector<Resource<Purchase, FailureType.NativeProtocol>>,
) : FlowCollector<Resource<FtCardInfo, FailureType.NativeProtocol>> {

    override suspend fun emit(
        resource: Resource<FtCardInfo, FailureType.NativeProtocol>,
    ) = collector.emit(
        value = when (resource) {
            // Loading and Failure pass through, with the failure type kept; a Success holding any
            // other card-info kind, such as a Reversal, is sent on as an UnexpectedResult failure
            // rather than dropped.
            Resource.Loading -> Resource.Loading
            is Resource.Failure -> Resource.Failure(type = resource.type)
            is Resource.Success -> {
                (resource.data as? Purchase)
                    ?.let { Resource.Success(data = it) }
                    ?: Resource.Failure(type = UnexpectedResult())
            }
        },
    )
}
