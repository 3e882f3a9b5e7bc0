/*
 * Opens a TCP connection for the client and suspends until it is established, then returns the
 * connected Ktor socket.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.configureSocketOptions

internal suspend fun TcpIpNativeProtocolClient.connectTcpSocket(
    hostname: String,
    port: Int,
): Socket {
    // Uses the client's own selector manager and applies its socket option settings during
    // connect.
    return aSocket(selectorManager)
        .tcp()
        .connect(hostname, port, configureSocketOptions)
}
