/*
 * Maps the remote printer-type option to a native protocol config: USB_ANDROID selects USB, and
 * every other option selects TCP/IP with the given host and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun sendFtErrUidConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig = when (option) {
    // hostname and port are ignored for USB.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(
        mode = NativeProtocolMode.Usb,
    )

    else -> NativeProtocolConfig(
        mode = NativeProtocolMode.TcpIp(
            hostname = hostname,
            port = port,
        )
    )
}
