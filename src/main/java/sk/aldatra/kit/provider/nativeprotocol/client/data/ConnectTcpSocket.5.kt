/*
 * Opens a TCP connection to the stored hostname and port through the client's selector manager,
 * and returns the connected Socket from a suspending call.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

internal class ConnectTcpSocket(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int
) {

    suspend operator fun invoke(): Socket {
        // The empty trailing lambda keeps the default socket options.
        return aSocket(client.selectorManager).tcp().connect(
            hostname = hostname,
            port = port
        ) { }
    }
}
