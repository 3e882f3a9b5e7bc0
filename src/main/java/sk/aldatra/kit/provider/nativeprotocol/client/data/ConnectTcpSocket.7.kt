package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Opens a TCP connection to [hostname]:[port] using the selector manager of [TcpIpNativeProtocolClient].
 */
internal suspend fun TcpIpNativeProtocolClient.connectTcpSocket(
    hostname: String,
    port: Int,
): Socket = aSocket(selectorManager).tcp().connect(hostname, port)
