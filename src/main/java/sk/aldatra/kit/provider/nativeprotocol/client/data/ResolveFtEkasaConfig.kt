/*
 * Picks the native protocol connection mode from the printer type option: USB for the Android USB
 * option, TCP/IP with the given hostname and port otherwise.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun resolveFtEkasaConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
) = when (option) {
    // Hostname and port are not used in this branch, and every other option falls through to
    // TCP/IP.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(
        mode = NativeProtocolMode.Usb,
    )

    else -> NativeProtocolConfig(
        mode = NativeProtocolMode.TcpIp(hostname = hostname, port = port),
    )
}
