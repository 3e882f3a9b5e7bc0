/*
 * Wraps a TCP connect as a suspend function object run on a CoroutineScope. Calling it connects
 * through the client's selector manager and applies TcpClientSocketOptionsConfig as the socket
 * options.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpClientSocketOptionsConfig
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Opens a TCP socket to the given host and port using the client's selector manager.
 */
class ConnectSocketSuspendLambda(
    private val client: TcpIpNativeProtocolClient,
    private val hostname: String,
    private val port: Int,
) : suspend CoroutineScope.() -> Socket {
    /**
     * Suspends until the connection is established. A failed connect surfaces as an exception
     * thrown to the caller of invoke.
     */
    override suspend fun invoke(scope: CoroutineScope): Socket = aSocket(client.selectorManager).tcp().connect(
        hostname = hostname,
        port = port,
        configure = TcpClientSocketOptionsConfig,
    )
}
