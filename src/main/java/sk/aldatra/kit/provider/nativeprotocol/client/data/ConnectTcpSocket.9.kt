/*
 * Opens a TCP connection to the given host and port through the client's selector manager,
 * suspending until the connect call completes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpSocketOptions

internal suspend fun TcpIpNativeProtocolClient.connectTcpSocket(hostname: String, port: Int): Socket =
    aSocket(selectorManager).tcp().connect(
        hostname = hostname,
        port = port,
        configure = TcpIpSocketOptions
    )
