/*
 * Adapts a collector of reversal results so it can collect a flow of general card info results.
 * Each upstream item is turned into exactly one downstream item.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class CardReversalCollector(
    private val collector: FlowCollector<Resource<FtCardInfo.Reversal, FailureType.NativeProtocol>>,
) : FlowCollector<Resource<FtCardInfo, FailureType.NativeProtocol>> {

    override suspend fun emit(value: Resource<FtCardInfo, FailureType.NativeProtocol>) {
        val authResource: Resource<FtCardInfo.Reversal, FailureType.NativeProtocol> =
            when (value) {
                Resource.Loading -> Resource.Loading
                is Resource.Success -> {
                    // A success whose data is not a Reversal becomes an UnexpectedResult failure
                    // rather than being dropped. This keeps the one-to-one mapping between
                    // upstream and downstream items.
                    when (val data = value.data) {
                        is FtCardInfo.Reversal -> Resource.Success(data)
                        else -> Resource.Failure(FailureType.NativeProtocol.UnexpectedResult())
                    }
                }
                is Resource.Failure -> Resource.Failure(value.type)
            }
        collector.emit(authResource)
    }
}
