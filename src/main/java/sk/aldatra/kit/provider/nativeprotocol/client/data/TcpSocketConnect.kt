/*
 * Opens a client TCP connection on the selector manager held by the given native protocol client,
 * with socket options set before connecting.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpClientSocketOptionsConfig
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/** Opens a TCP socket to [hostname]:[port] on the client's selector manager. */
suspend fun connectTcpSocket(
    nativeProtocolClient: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int
): Socket =
    aSocket(nativeProtocolClient.selectorManager).tcp().connect(hostname, port) {
        // Runs inside the connect builder, so TcpClientSocketOptionsConfig gets this connection's
        // TCP options before the socket connects.
        TcpClientSocketOptionsConfig.apply(this)
    }
