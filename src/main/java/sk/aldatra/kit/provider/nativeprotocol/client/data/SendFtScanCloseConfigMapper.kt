/*
 * Maps a printer type setting, a hostname and a port to a protocol config.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class SendFtScanCloseConfigMapper {

    suspend operator fun invoke(
        printerTypeOption: RemoteSettingKey.PrinterType.Option,
        hostname: String,
        port: Int
    ): NativeProtocolConfig {
        return when (printerTypeOption) {
            // Only USB_ANDROID selects USB, and hostname and port are then dropped. Every other
            // option falls to TCP/IP with the given values, e.g. a non-USB option with port 9100
            // yields TcpIp(hostname, 9100).
            RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
                NativeProtocolConfig(
                    mode = NativeProtocolMode.Usb
                )
            }
            else -> {
                NativeProtocolConfig(
                    mode = NativeProtocolMode.TcpIp(
                        hostname = hostname,
                        port = port
                    )
                )
            }
        }
    }
}
