/*
 * Opens a TCP connection through the client's selector manager, with keep-alive on and a
 * fifteen-second socket timeout.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

private suspend fun connectSocket(client: TcpIpNativeProtocolClient, hostname: String, port: Int): Socket {
    return aSocket(client.selectorManager).tcp().connect(hostname, port) {
        // Ktor counts this timeout in milliseconds.
        socketTimeout = 15_000
        keepAlive = true
    }
}
