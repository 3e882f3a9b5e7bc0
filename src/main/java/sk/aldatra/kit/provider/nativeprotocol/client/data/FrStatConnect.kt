package sk.aldatra.kit.provider.nativeprotocol.client.data

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient

/**
 * Opens a TCP socket to the printer using the client's selector manager.
 */
internal suspend fun frStatConnect(
    client: TcpIpNativeProtocolClient,
    hostname: String,
    port: Int
): Socket = client.selectorManager.let { selectorManager ->
    aSocket(selectorManager = selectorManager)
        .tcp()
        .connect(
            hostname = hostname,
            port = port,
            configure = configureTcpClientSocket
        )
}
