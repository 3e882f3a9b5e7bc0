/*
 * Opens a TCP connection to the fixed hostname and port through the selector manager held by the
 * wrapper client. It suspends until the connection is made and returns the raw socket.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

internal class ConnectTcpSocket(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): Socket {
        return aSocket(client.selectorManager)
            .tcp()
            .connect(hostname, port) {
            }
    }
}
