/*
 * Opens a client TCP socket for the TCP/IP client, with options set by the client's shared
 * socket-options block.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.configureSocketOptions

// Opens a TCP connection on the client's selector manager.
internal suspend fun TcpIpNativeProtocolClient.connectTcpSocket(
    hostname: String,
    port: Int,
): Socket {
    val builder = aSocket(selectorManager).tcp()
    // Suspends until the connection is made; a failure such as a refused connection reaches the
    // caller as an exception.
    return builder.connect(
        hostname = hostname,
        port = port,
        configure = configureSocketOptions,
    )
}
