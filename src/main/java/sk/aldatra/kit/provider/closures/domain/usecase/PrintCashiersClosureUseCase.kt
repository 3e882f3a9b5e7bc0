/*
 * Prints the cashiers' closure for the current closure: it loads that closure's data, turns it
 * into native text commands, exports them and sends them through the native protocol client.
 * Results come as a cold flow that first emits Loading and then one final Success or Failure.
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

class PrintCashiersClosureUseCase(
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    private val nativeProtocolClient: NativeProtocolClient,
    private val getCashiersClosureDataUseCase: GetCashiersClosureDataUseCase,
    private val closureTextCommandsProvider: ClosureTextCommandsProvider,
    private val uuidProvider: UuidProvider,
) {

    suspend operator fun invoke(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        flow {
            // Loading is emitted before any suspending lookup, so collectors can show progress
            // while data is fetched.
            emit(Resource.Loading)
            val closureId = getCurrentClosureIdUseCase()
            val data = getCashiersClosureDataUseCase(closureId)

            // A fresh exporter is built on each invocation with the injected uuid provider.
            val textCommandsExporter = ManagerTextCommandsExporter(uuidProvider)

            // send commands and get result
            val commandsResult = nativeProtocolClient.sendCommandsWithGeneralResponse(
                textCommandsExporter.export(
                    closureTextCommandsProvider.getCashiersClosureNativeCommands(
                        closureData = data
                    )
                ).toTypedArray()
            ).lastOrNull() // last result will be last command's result

            // emit final result to clients
            if (commandsResult !is Resource.Failure) {
                // Also reached when the client's flow emitted nothing (null) or ended with a
                // non-failure value; all of these map to a single General response.
                emit(Resource.Success(NativeProtocolResponse.General))
            } else {
                emit(commandsResult)
            }
        }

}
