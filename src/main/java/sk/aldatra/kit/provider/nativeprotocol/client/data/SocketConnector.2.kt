/*
 * Opens a TCP client socket to a fixed hostname and port through the client's selector manager,
 * applying TcpClientSocketOptionsSetup as the socket options block for each connection.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpClientSocketOptionsSetup
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Holds only the target address and the client; each connect call suspends until the connection
 * opens and returns a new Socket.
 */
internal class SocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int
) {
    /**
     * Opens a TCP connection to [hostname]:[port] using the client's selector manager.
     * */
    suspend fun connect(): Socket = aSocket(client.selectorManager).tcp().connect(
        hostname = hostname,
        port = port,
        TcpClientSocketOptionsSetup
    )
}
