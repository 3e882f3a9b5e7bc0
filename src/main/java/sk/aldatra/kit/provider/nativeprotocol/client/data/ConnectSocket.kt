/*
 * Opens a keep-alive TCP connection to the printer host using the selector manager owned by the
 * given client.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.SocketOptions
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

// Options applied to the TCP client socket before connecting
private val tcpSocketOptions: SocketOptions.TCPClientSocketOptions.() -> Unit = {
    keepAlive = true
}

/**
 * Suspends until the connection is made, and connection errors are thrown to the caller unwrapped.
 */
internal suspend fun connectSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
): Socket = aSocket(client.selectorManager).tcp()
    .connect(hostname, port, tcpSocketOptions)
