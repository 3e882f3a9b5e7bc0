/*
 * Opens a TCP client connection to a fixed hostname and port, using the selector manager held by
 * the given client and the shared socket options config. Each invoke suspends until a new
 * connection is made and returns that socket.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpClientSocketOptionsConfig
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

internal class TcpSocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) {
    suspend operator fun invoke(): Socket {
        // Connection failures are not caught here and reach the caller; the returned socket
        // belongs to the caller, who must close it.
        return aSocket(client.selectorManager).tcp()
            .connect(
                hostname = hostname,
                port = port,
                configure = TcpClientSocketOptionsConfig,
            )
    }
}
