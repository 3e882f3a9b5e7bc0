/*
 * Chooses how the native protocol connects, based on the remote printer-type setting.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Only USB_ANDROID gives USB mode, and there the hostname and port are ignored. Every other option
 * gives TCP/IP with the given host and port.
 */
internal fun finalProtocolConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig =
    when (option) {
        RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(NativeProtocolMode.Usb)
        else -> NativeProtocolConfig(NativeProtocolMode.TcpIp(hostname, port))
    }
