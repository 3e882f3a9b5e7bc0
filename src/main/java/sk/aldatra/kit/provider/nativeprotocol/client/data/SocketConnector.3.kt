package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Opens a TCP connection to the given host and port using the client's selector manager.
 */
internal class SocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int
) {

    /**
     * Suspends until connected; the empty block keeps Ktor's default socket options.
     */
    suspend fun connect(): Socket =
        aSocket(client.selectorManager).tcp().connect(hostname, port) { }
}
