/*
 * Prints a PLU closure for a time range as a flow that starts with a loading state. The flow
 * fetches the closure data, turns it into text commands, exports those into native protocol
 * commands and sends them, keeping only the last response. A failure response is re-emitted and
 * ends the flow; otherwise the flow ends with success.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.printing.textcommand.data.exporter.ManagerTextCommandsExporter
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class PrintPluClosureUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val getPluClosureDataUseCase: GetPluClosureDataUseCase,
    private val closureTextCommandsProvider: ClosureTextCommandsProvider,
    private val uuidProvider: UuidProvider,
) {

    operator fun invoke(
        since: Instant,
        till: Instant
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> = flow {
        emit(Resource.Loading)

        // A null result skips the whole block, so nothing is sent and the flow still reports
        // success.
        getPluClosureDataUseCase(
            since = since,
            till = till
        )?.let { closureData ->
            val textCommandsToExportExecutor = ManagerTextCommandsExporter(
                uuidProvider = uuidProvider
            )

            val textCommands = closureTextCommandsProvider.getPluClosureNativeCommands(closureData)

            val nativeProtocolCommands = textCommandsToExportExecutor.export(
                commands = textCommands
            )

            // lastOrNull waits for the send flow to complete and looks only at its final emission,
            // so intermediate states are dropped; an empty flow gives null, which is treated as
            // success.
            val response = nativeProtocolClient.sendCommandsWithGeneralResponse(
                commands = nativeProtocolCommands.toTypedArray()
            ).lastOrNull()

            if (response is Resource.Failure) {
                emit(response)
                return@flow // stop the flow in case the print command failed
            }
        }

        // OK in case the data was null or the closure was printed successfully
        emit(Resource.Success(NativeProtocolResponse.General))
    }
}
