/*
 * Turns a printer type option and an interpreter address into a NativeProtocolConfig: USB_ANDROID
 * selects USB mode and drops the hostname and port, and every other option selects TCP/IP with
 * them.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal suspend fun sendFrInfoConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
) = NativeProtocolConfig(
    when(option) {
        RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolMode.Usb
        else -> NativeProtocolMode.TcpIp(
            hostname = hostname,
            port = port
        )
    }
)
