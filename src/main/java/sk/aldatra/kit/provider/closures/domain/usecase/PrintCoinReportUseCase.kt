/*
 * Prints a coin report by building closure text commands from the report data, exporting them and
 * sending them through the native protocol client as one flow. A collector first gets Loading,
 * then one final value: either the client's failure or a general success.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.closures.domain.model.CoinReportData
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.printing.textcommand.data.exporter.ManagerTextCommandsExporter
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class PrintCoinReportUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val uuidProvider: UuidProvider,
    private val closureTextCommandsProvider: ClosureTextCommandsProvider,
) {

    operator fun invoke(data: CoinReportData): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> = flow {
        // Loading is emitted before any command is built, so collectors see it even if building or
        // exporting the commands throws.
        emit(Resource.Loading)

        val exporter = ManagerTextCommandsExporter(uuidProvider)

        // Only the last emitted resource decides the result; a missing one counts as success
        nativeProtocolClient.sendCommandsWithGeneralResponse(
            exporter.export(
                closureTextCommandsProvider.getCoinReportNativeCommands(data)
            ).toTypedArray()
        ).lastOrNull().also {
            // A Success, a Loading or no value at all from the client goes to the else branch;
            // only a Failure is passed on unchanged.
            if (it is Resource.Failure) {
                emit(it)
            } else {
                // The success carries the shared General object, not the value the client emitted.
                emit(Resource.Success(NativeProtocolResponse.General))
            }
        }
    }

}
