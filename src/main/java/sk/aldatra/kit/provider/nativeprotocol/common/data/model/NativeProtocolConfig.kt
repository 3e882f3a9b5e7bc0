package sk.aldatra.kit.provider.nativeprotocol.common.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.LOCALHOST
import sk.aldatra.kit.provider.nativeprotocol.common.NATIVE_PROTOCOL_PORT

/**
 * How the fiscal module is reached: over TCP/IP (the local fiscal service, or a given printer
 * address) or over a USB/RS232 serial line. maxWaitingTimeSeconds bounds the wait for a response.
 */
sealed interface NativeProtocolConfig {

    data class TcpIp(
        val maxWaitingTimeSeconds: Int,
        val hostname: String = LOCALHOST,
        val port: Int = NATIVE_PROTOCOL_PORT,
    ) : NativeProtocolConfig

    data class UsbRs232(
        val maxWaitingTimeSeconds: Int,
        val comPort: Int,
        val speed: Int,
    ) : NativeProtocolConfig
}

/** Default wait for a response, the socket timeout of the TCP/IP client (2 min 30 s). */
internal const val DEFAULT_MAX_WAITING_TIME_SECONDS = 150

/** Default serial speed of the USB/RS232 line. */
internal const val DEFAULT_USB_RS232_SPEED = 115200

/**
 * The older form, a mode wrapped in a config (order printers given by address and port).
 */
fun NativeProtocolConfig(mode: NativeProtocolMode): NativeProtocolConfig = when (mode) {
    is NativeProtocolMode.TcpIp -> NativeProtocolConfig.TcpIp(
        maxWaitingTimeSeconds = DEFAULT_MAX_WAITING_TIME_SECONDS,
        hostname = mode.hostname,
        port = mode.port,
    )

    NativeProtocolMode.Usb -> NativeProtocolConfig.UsbRs232(
        maxWaitingTimeSeconds = DEFAULT_MAX_WAITING_TIME_SECONDS,
        comPort = 0,
        speed = DEFAULT_USB_RS232_SPEED,
    )
}
