/*
 * Picks the native protocol transport for a printer type option and returns it as a config.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun sendFtDocInfoConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig = when (option) {
    // USB_ANDROID maps to USB mode and ignores hostname and port. Every other option, including
    // any added to the enum later, falls to TCP/IP with them.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(mode = NativeProtocolMode.Usb)

    else -> NativeProtocolConfig(
        mode = NativeProtocolMode.TcpIp(hostname, port)
    )
}
