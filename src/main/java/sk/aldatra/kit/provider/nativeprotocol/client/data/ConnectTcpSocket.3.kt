package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Creates and connects a TCP socket suspendingly, using the client's selector manager.
 *
 * The socket options (including keep-alive) are applied through the builder lambda.
 *
 * @param client The [TcpIpNativeProtocolClient] instance to use.
 * @param hostname The target hostname or IP address.
 * @param port The target port.
 * @return A connected [Socket] instance.
 * @throws kotlinx.coroutines.CancellationException if the coroutine is cancelled.
 */
suspend fun connectTcpSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int
): Socket {
    return aSocket(client.selectorManager).tcp().connect(hostname, port) {
        // Turns on TCP keep-alive so the operating system probes an idle connection and reports a
        // vanished peer as a socket error instead of leaving reads hanging.
        keepAlive = true
    }
}
