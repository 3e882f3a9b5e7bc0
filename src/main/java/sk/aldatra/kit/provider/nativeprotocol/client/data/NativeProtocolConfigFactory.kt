/*
 * Chooses the native protocol transport from the printer type setting. The USB Android option
 * gives USB mode. Every other option gives TCP/IP mode with the supplied host and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun nativeProtocolConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig = when (option) {
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
        // Hostname and port are ignored in USB mode.
        NativeProtocolConfig(NativeProtocolMode.Usb)
    }

    else -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.TcpIp(
                hostname = hostname,
                port = port,
            )
        )
    }
}
