/*
 * Builds a native protocol connection config from a printer type option: USB_ANDROID gives USB
 * mode, and any other option gives TCP/IP with the supplied hostname and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal suspend inline fun fiscalLocationPrinterConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig {
    return when (option) {
        // For USB_ANDROID the hostname and port arguments are ignored.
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
}
