/*
 * Sends the single FdCopy command and returns the client's flow of general responses unchanged.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import kotlinx.coroutines.flow.Flow

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Prints a copy of the last document, whatever that was.
class PrintCopyOfLastDocumentUseCase(
    private val nativeProtocolClient: NativeProtocolClient
) {
    /**
     * No daily-closure, status or activation check is made before the command is sent.
     */
    operator fun invoke(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        nativeProtocolClient.sendCommandsWithGeneralResponse(
            commands = arrayOf(NativeProtocolCommand.FdCopy.command)
        )
}
