/*
 * Requests card info for the given uuid and passes each result to the supplied collector after
 * CardReversalCollector narrows it to the reversal type.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtCardInfo
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class CardReversalCollection(
    private val impl: NativeProtocolClientImpl,
    private val uuid: String,
    private val flowCollector: FlowCollector<Resource<FtCardInfo.Reversal, FailureType.NativeProtocol>>,
) {

    suspend operator fun invoke(general: NativeProtocolResponse.General) {
        val ftCardInfoFlow = impl.sendFtCardInfoCommand(uuid)
        val authCollector = CardReversalCollector(flowCollector)
        // Suspends until the card info flow completes or throws, so invoke returns only after
        // every result has been forwarded.
        ftCardInfoFlow.collect(authCollector)
    }
}
