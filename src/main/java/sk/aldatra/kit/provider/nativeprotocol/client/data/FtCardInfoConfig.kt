/*
 * Chooses the native-protocol transport for a printer type option: USB only for the USB_ANDROID
 * option, and TCP/IP to the given hostname and port for every other option.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun ftCardInfoConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig =
    when (option) {
        // The hostname and port are ignored on this branch.
        RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolConfig(NativeProtocolMode.Usb)
        else -> NativeProtocolConfig(NativeProtocolMode.TcpIp(hostname, port))
    }
