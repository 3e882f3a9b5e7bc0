/*
 * Opens a TCP connection to the given host and port through the client's selector manager, and
 * suspends until the socket is connected.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.SocketOptions
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * The configuration block is empty, so the socket keeps ktor's default TCP client options.
 */
private val tcpClientSocketOptions: SocketOptions.TCPClientSocketOptions.() -> Unit = {}

internal suspend fun connectSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int
): Socket = aSocket(client.selectorManager).tcp()
    .connect(
        hostname = hostname,
        port = port,
        configure = tcpClientSocketOptions
    )
