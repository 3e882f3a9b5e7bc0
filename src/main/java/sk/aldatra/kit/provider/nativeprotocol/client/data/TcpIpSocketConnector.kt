/*
 * Opens a TCP socket to the stored hostname and port through the client's selector manager. The
 * send-commands socket options are applied while the connection is set up. Each connect call opens
 * a new socket, which the caller then owns and closes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClientSendCommandsOptions

private class TcpIpSocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) {

    suspend fun connect(): Socket = aSocket(client.selectorManager)
        .tcp()
        .connect(
            hostname = hostname,
            port = port,
            configure = TcpIpNativeProtocolClientSendCommandsOptions
        )
}
