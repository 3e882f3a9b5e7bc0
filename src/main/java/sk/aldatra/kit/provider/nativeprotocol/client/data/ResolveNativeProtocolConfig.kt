/*
 * Maps the remote printer-type setting to a native protocol connection config, choosing USB or
 * TCP/IP transport.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

fun resolveNativeProtocolConfig(
    option: RemoteSettingKey.PrinterType.Option,
    ipAddress: String,
    port: Int,
): NativeProtocolConfig = when (option) {
    // Only USB_ANDROID selects USB, and ipAddress and port are then ignored; every other option
    // becomes TCP/IP with the given host and port.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(
        mode = NativeProtocolMode.Usb,
    )
    else -> NativeProtocolConfig(
        mode = NativeProtocolMode.TcpIp(
            hostname = ipAddress,
            port = port,
        ),
    )
}
