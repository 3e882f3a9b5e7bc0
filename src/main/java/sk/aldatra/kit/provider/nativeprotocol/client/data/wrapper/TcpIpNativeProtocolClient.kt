package sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readFully
import io.ktor.utils.io.writeFully
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.common.checkLRC
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolData
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode

internal val SOCKET_TIMEOUT = 2.minutes + 30.seconds

/**
 * Commands are sent in order on one connection. The first non-null processed response is returned,
 * and if every response is null the result is ERROR_COMMUNICATION.
 */
private suspend inline fun Socket.sendCommands(
    commands: Array<out String>,
): String {
    val input = openReadChannel()
    // Auto-flush sends each command before its response is awaited.
    val output = openWriteChannel(true)
    for (command in commands) {
        val bytesToWrite = command.toNativeProtocolCommandData()
        output.writeFully(bytesToWrite)
        val response = input.readFully()
        val result = processRawResponse(
            response,
            commands,
            command,
        )
        if (result != null) {
            return result
        }
    }

    return NativeProtocolResponseCode.ERROR_COMMUNICATION.value
}

/**
 * The LRC is checked before the response is encoded.
 */
internal suspend fun ByteReadChannel.readFully(): String {
    return readNativeProtocolDataResponse().also {
        it.checkLRC()
    }.encode()
}

private suspend fun ByteReadChannel.readNativeProtocolDataResponse(): NativeProtocolData {
    checkIsNotClosedForRead()
    // Valid response -> length as first two bytes: [L1, L0]
    val lengthBytes = ByteArray(2)
    readFully(lengthBytes)
    // The length is big-endian. For example, 0x00, 0x10 means 16 data bytes.
    val length = 256 * (lengthBytes[0].toInt() and 0xFF) + (lengthBytes[1].toInt() and 0xFF)
    checkIsNotClosedForRead()
    val data = ByteArray(length)
    readFully(data)
    checkIsNotClosedForRead()
    val checksum = ByteArray(1)
    readFully(checksum)

    return NativeProtocolData(data, checksum[0])
}

/**
 * Throws IllegalStateException once the channel is closed for reading.
 */
private fun ByteReadChannel.checkIsNotClosedForRead() {
    check(!isClosedForRead) {
        "Shouldn't be closed."
    }
}
