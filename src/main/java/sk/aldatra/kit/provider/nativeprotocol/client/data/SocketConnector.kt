/*
 * Opens a TCP connection to a fixed host and port, using the client's selector manager and its
 * shared socket configuration.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.ConfigureTcpClientSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

internal class SocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int
) {
    /**
     * Suspends until connected; each call opens a separate socket, which is left for the caller to
     * close.
     */
    suspend fun connect(): Socket =
        client.selectorManager.let(::aSocket)
            .tcp()
            .connect(
                hostname = hostname,
                port = port,
                configure = ConfigureTcpClientSocket
            )
}
