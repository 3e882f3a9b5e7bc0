/*
 * Runs the client's FT scan cleanup, with emitEoJ set to null, when an FT scan open flow
 * completes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, FailureType.NativeProtocol>>.handleFtScanCompletion(
    client: NativeProtocolClientImpl,
    e: Throwable?
) {
    // NonCancellable lets the cleanup run to the end even when cancellation caused the completion.
    // Without it, suspension points in a cancelled coroutine would throw CancellationException.
    withContext(NonCancellable) { // Ensure cleanup runs even if coroutine is being cancelled
        client.ftScanCleanup(
            emitEoJ = null
        )
    }
}
