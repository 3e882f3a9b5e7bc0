/*
 * Each socket shares the client's selector manager, and TcpSocketOptionsConfigurator sets its
 * options before the connection opens.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpSocketOptionsConfigurator

/**
 * Opens a TCP socket connection to [hostname] and [port].
 */
internal class TcpSocketConnector(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) {

    /**
     * Suspends until connected and returns a new Socket on each call; a failed connection throws
     * instead of returning.
     */
    suspend operator fun invoke(): Socket = aSocket(
        selector = client.selectorManager
    ).tcp().connect(
        hostname = hostname,
        port = port,
        configure = TcpSocketOptionsConfigurator,
    )
}
