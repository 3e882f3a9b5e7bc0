/*
 * Maps a printer type option plus connection details to a native protocol config.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterConfigFactory {

    operator fun invoke(
        option: RemoteSettingKey.PrinterType.Option,
        hostname: String,
        port: Int,
    ): NativeProtocolConfig {
        return NativeProtocolConfig(
            when(option) {
                // Only USB_ANDROID selects USB mode, and in that case hostname and port are
                // ignored. Every other option falls through to TCP/IP with the given host and
                // port.
                RemoteSettingKey.PrinterType.Option.USB_ANDROID -> NativeProtocolMode.Usb
                else -> NativeProtocolMode.TcpIp(
                    hostname,
                    port,
                )
            }
        )
    }
}
