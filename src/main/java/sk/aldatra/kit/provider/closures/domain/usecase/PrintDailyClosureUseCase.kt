/*
 * Prints a daily closure by sending native-protocol commands and reports the outcome as a flow of
 * Resource values. It looks up the closure data first. When the payment app is activated, it sends
 * terminal closure commands before the closure commands, and both batches go through one exporter
 * instance. Only the last response of each send is checked, and a failure there ends the flow.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.General
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.domain.sendCommands
import sk.aldatra.kit.provider.printing.textcommand.data.exporter.ManagerTextCommandsExporter
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol.OutOfPaper
import sk.aldatra.kit.tool.common.model.Resource

class PrintDailyClosureUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val getClosureDataUseCase: GetClosureDataUseCase,
    private val closureTextCommandsProvider: ClosureTextCommandsProvider,
    private val uuidProvider: UuidProvider,
) {

    suspend operator fun invoke(
        closureId: Long,
    ): Flow<Resource<General, NativeProtocol>> = flow {
        // Loading is emitted before the lookup, so collectors see progress even when no closure
        // data is found.
        emit(Resource.Loading)

        val closureData = getClosureDataUseCase(Closure.Id(closureId))

        // Missing closure data ends the flow as a success with nothing printed, not as a failure.
        if (closureData == null) {
            emit(Resource.Success(General))
            return@flow
        }

        val commandExporter = ManagerTextCommandsExporter(uuidProvider)

        // The terminal batch is sent first, and its failure stops the flow before any closure
        // commands are sent.
        if (closureData.isPaymentAppActivated) {
            val terminalTextCommands = closureTextCommandsProvider
                .getDailyTerminalClosureNativeCommands(closureData)
            val exportedTerminalCommands = commandExporter
                .export(terminalTextCommands)
                .toTypedArray()

            val terminalResponse = nativeProtocolClient
                .sendCommands<General>(exportedTerminalCommands)
                .lastOrNull()

            if (terminalResponse is Resource.Failure) {
                emit(terminalResponse)
                return@flow
            }
        }

        val closureTextCommands = closureTextCommandsProvider
            .getDailyClosureNativeCommands(closureData)
        val exportedClosureCommands = commandExporter
            .export(closureTextCommands)
            .toTypedArray()
        val response = nativeProtocolClient
            .sendCommands<General>(exportedClosureCommands)
            .lastOrNull()

        if (response is Resource.Failure) {
            // Out of paper with continued printing is reported as success
            val outOfPaper = response.type as? OutOfPaper
            val shouldIgnore = outOfPaper != null
                && outOfPaper.printingWillContinue
            // An out-of-paper failure whose printing will not continue is still emitted as a failure,
            // as is any other failure type.
            if (!shouldIgnore) {
                emit(response)
                return@flow
            }
        }

        // This is reached when neither send failed, or when the only failure was out-of-paper with
        // printing continuing.
        emit(Resource.Success(General))
    }
}
