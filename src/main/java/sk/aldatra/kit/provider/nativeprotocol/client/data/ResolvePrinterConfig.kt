/*
 * Maps a remote printer-type setting to a native protocol configuration, choosing USB or TCP/IP
 * transport from the option alone.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun resolvePrinterConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig {
    return when (option) {

        // For USB_ANDROID the hostname and port are ignored; they reach the config only through
        // the TcpIp branch.
        RemoteSettingKey.PrinterType.Option.USB_ANDROID ->
            NativeProtocolConfig(NativeProtocolMode.Usb)
        // Every other printer type is reached over TCP/IP
        else ->
            NativeProtocolConfig(NativeProtocolMode.TcpIp(hostname, port))
    }
}
