/*
 * A closed set of two modes: Usb carries no data, and TcpIp carries a hostname and a port.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

sealed interface NativeProtocolMode {

    data object Usb : NativeProtocolMode

    data class TcpIp(
        val hostname: String,
        val port: Int,
    ) : NativeProtocolMode
}
