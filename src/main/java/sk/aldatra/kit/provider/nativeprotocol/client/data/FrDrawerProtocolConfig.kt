/*
 * Builds the native protocol config from the printer type setting: USB_ANDROID selects USB mode,
 * and every other option selects TCP/IP with the given host and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun frDrawerProtocolConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
) = when (option) {
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
        NativeProtocolConfig(NativeProtocolMode.Usb)
    }

    else -> {
        // The hostname and port are used only here, so the USB branch ignores whatever values are
        // passed.
        NativeProtocolConfig(
            mode = NativeProtocolMode.TcpIp(
                hostname = hostname,
                port = port,
            )
        )
    }
}
