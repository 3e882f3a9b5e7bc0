/*
 * Maps the printer-type setting to the native protocol connection config the client connects with.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Picks USB mode for USB_ANDROID printers and TCP/IP mode for every other printer type.
 */
fun frStatConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig = when (option) {
    // Hostname and port are dropped here, so any values passed with USB_ANDROID, even empty or
    // zero, give the same Usb config.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(
        mode = NativeProtocolMode.Usb
    )

    else -> NativeProtocolConfig(
        mode = NativeProtocolMode.TcpIp(
            hostname = hostname,
            port = port
        )
    )
}
