/*
 * Opens a TCP client socket to the given host and port through the client's selector manager,
 * applying the shared client socket options.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.ClientSocketOptionsConfig
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

private suspend inline fun CoroutineScope.connectTcpSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
): Socket {
    // Suspends until the connection is made; ClientSocketOptionsConfig supplies the options
    // applied to the new socket.
    return aSocket(client.selectorManager)
        .tcp()
        .connect(hostname, port, ClientSocketOptionsConfig)
}
