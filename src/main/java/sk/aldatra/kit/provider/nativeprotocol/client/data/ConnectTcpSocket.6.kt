/*
 * Opens a TCP socket to the given hostname and port, suspending until the connection completes.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Uses the client's shared selector manager; the empty configure block changes no socket options.
 */
internal suspend fun connectTcpSocket(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int,
): Socket = aSocket(client.selectorManager)
    .tcp()
    .connect(hostname, port) { }
