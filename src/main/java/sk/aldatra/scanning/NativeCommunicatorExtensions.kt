package sk.aldatra.scanning

import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendOrThrow
import com.zallador.a3pos.communication.nativeprotocol.model.FtScanReadResponse

/**
 * An empty reply makes first() throw NoSuchElementException, and a null reply becomes
 * IllegalStateException, so callers only ever receive a non-empty string.
 */
private suspend fun NativeCommunicator.sendAndReceiveWithCheck(command: String): String {
    return sendOrThrow(command = command)?.let { result ->
        val commandResult = result.first()
        // A response starting with form feed means the command is not permitted.
        return if (commandResult == '\u000C') {
            throw CommandNotPermittedException()
        } else {
            result
        }
    } ?: throw IllegalStateException("The response was not received")
}

/**
 * FTSCANREAD
 *
 * Sends the scan command for the given scanner type and parses the response.
 */
suspend fun NativeCommunicator.scanRead(
    scannerType: NativeProtocolScannerType
): FtScanReadResponse {
    // The scanner number is appended with no separator, e.g. BACK_CAMERA gives "FTSCANREAD0".
    return sendAndReceiveWithCheck("FTSCANREAD${scannerType.value}")
        .let(FtScanReadResponse::fromStringResponse)
}
