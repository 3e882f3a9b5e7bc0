/*
 * Opens a TCP connection to the given hostname and port through the client's selector manager,
 * applying the shared TcpClientOptionsConfig options. Each invocation suspends until the
 * connection is made and then returns its socket.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpClientOptionsConfig
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

internal class SendFrInfoCommandConnect(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) {
    suspend operator fun invoke(): Socket =
        aSocket(client.selectorManager).tcp().connect(hostname, port, TcpClientOptionsConfig)
}
