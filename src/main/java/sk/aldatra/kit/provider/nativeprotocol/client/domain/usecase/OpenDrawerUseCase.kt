/*
 * Sends one fixed native-protocol command through the injected client and reduces the stream of
 * responses to a single success flag.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase

import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.domain.sendCommands
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.tool.common.model.Resource

class OpenDrawerUseCase(private val nativeProtocolClient: NativeProtocolClient) {
    /**
     * Sends the FtSignal 0x02 command and reports whether the last response was a success.
     * */
    suspend operator fun invoke(): Boolean {
        // sendCommands yields a Flow; lastOrNull collects all of it and keeps only the final
        // emission, or null if nothing is emitted.
        val result = nativeProtocolClient.sendCommands<NativeProtocolResponse.General>(
            arrayOf(
                NativeProtocolCommand.FtSignal.Code0x02.command,
            )
        ).lastOrNull()
        // A null result gives false, as does any emission that is not a Resource.Success.
        return result is Resource.Success<*>
    }
}
