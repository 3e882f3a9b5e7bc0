/*
 * Maps the remote printer-type setting to a NativeProtocolConfig. USB_ANDROID selects USB mode,
 * and every other option selects TCP/IP with the given hostname and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun RawPrinterConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
) = when (option) {
    // In this branch the hostname and port arguments are ignored.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(NativeProtocolMode.Usb)

    else -> NativeProtocolConfig(NativeProtocolMode.TcpIp(hostname, port))
}
