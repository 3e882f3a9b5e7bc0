/*
 * Converts the remote printer-type setting plus host settings into a native protocol config. Only
 * USB_ANDROID selects USB, and it ignores hostname and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun printerOptionToConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig {
    return when (option) {
        RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
            NativeProtocolConfig(
                mode = NativeProtocolMode.Usb,
            )
        }
        else -> {
            NativeProtocolConfig(
                mode = NativeProtocolMode.TcpIp(
                    hostname = hostname,
                    port = port,
                ),
            )
        }
    }
}
