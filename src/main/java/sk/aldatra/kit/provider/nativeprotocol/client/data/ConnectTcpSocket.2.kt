/*
 * Opens a TCP connection to the given host and port on the client's shared selector manager,
 * applying TcpSocketOptionsConfigurer to the socket options.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpSocketOptionsConfigurer

@JvmSynthetic
internal suspend fun CoroutineScope.connectTcpSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
): Socket = aSocket(client.selectorManager).tcp().connect(
    hostname = hostname,
    port = port,
    configure = TcpSocketOptionsConfigurer,
)
