/*
 * Chooses the native protocol transport from the printer type option. USB_ANDROID selects USB mode
 * and ignores hostname and port. Every other option selects TCP/IP using the given hostname and
 * port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

private fun sendCommandsConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig {
    return when (option) {
        RemoteSettingKey.PrinterType.Option.USB_ANDROID ->
            NativeProtocolConfig(NativeProtocolMode.Usb)

        else ->
            NativeProtocolConfig(NativeProtocolMode.TcpIp(hostname, port))
    }
}
