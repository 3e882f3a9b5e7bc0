/*
 * Opens a TCP connection to a host and port fixed at construction, using the client's selector
 * manager; each invocation yields a new socket.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpSocketOptionsConfigurator

internal class ConnectSocket(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int
) {
    /**
     * Opens a TCP connection to [hostname]:[port] using the client's selector manager.
     */
    suspend operator fun invoke(): Socket = with(client) {
        // Socket options come from TcpSocketOptionsConfigurator, and nothing here closes the
        // returned socket.
        aSocket(selectorManager).tcp().connect(hostname, port, TcpSocketOptionsConfigurator)
    }
}
