/*
 * Prints the current closure as a continuous report over the native protocol, reporting progress
 * as a flow of resources. The flow emits Loading, looks up the current closure id and its data,
 * then exports text commands through one exporter and sends them. When the payment app is
 * activated, terminal closure commands go first, and a failure there ends the flow before the
 * general commands are sent.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.printing.textcommand.data.exporter.ManagerTextCommandsExporter
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class PrintContinuousClosureUseCase(
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    private val nativeProtocolClient: NativeProtocolClient,
    private val getClosureDataUseCase: GetClosureDataUseCase,
    private val closureTextCommandsProvider: ClosureTextCommandsProvider,
    private val uuidProvider: UuidProvider,
) {

    suspend operator fun invoke(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> = flow {
        // Emitted before any lookup, so collectors always see Loading first.
        emit(Resource.Loading)

        val closureId = getCurrentClosureIdUseCase()
        val data = getClosureDataUseCase(closureId)
        if (data != null) {
            // One exporter instance converts both command sets.
            val exporter = ManagerTextCommandsExporter(uuidProvider)
            if (data.isPaymentAppActivated) {
                val terminalCommands = exporter
                    .export(closureTextCommandsProvider.getContinuousTerminalClosureNativeCommands(data))
                    .toTypedArray()
                // Only the last resource from the send decides the outcome. A null from an empty
                // send flow counts as non-failure and printing continues.
                nativeProtocolClient.sendCommandsWithGeneralResponse(terminalCommands)
                    .lastOrNull()
                    .let { resource ->
                        when (resource) {
                            is Resource.Failure -> {
                                emit(resource)
                                // Returning here skips the general commands, so the flow emits
                                // exactly one failure.
                                return@flow
                            }

                            else -> {}
                        }
                    }
            }

            val generalCommands = exporter
                .export(closureTextCommandsProvider.getContinuousClosureNativeCommands(data))
                .toTypedArray()
            // Any last resource other than Failure, including null, is turned into a Success.
            nativeProtocolClient.sendCommandsWithGeneralResponse(generalCommands)
                .lastOrNull()
                .let { resource ->
                    when (resource) {
                        is Resource.Failure -> emit(resource)
                        else -> emit(Resource.Success(NativeProtocolResponse.General))
                    }
                }
        } else {
            // Nothing to print, reported as success.
            emit(Resource.Success(NativeProtocolResponse.General))
        }
    }
}
