/*
 * Maps the remote printer-type setting and the interpreter address settings to a native protocol
 * connection config. The Android USB option selects USB mode and ignores the address values, and
 * every other option is treated as a TCP/IP connection.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class PrinterTypeToConfig :
    suspend (RemoteSettingKey.PrinterType.Option, String, Int) -> NativeProtocolConfig {

    override suspend fun invoke(
        printerType: RemoteSettingKey.PrinterType.Option,
        printerTypeInterpreterIp: String,
        printerTypeInterpreterPort: Int
    ): NativeProtocolConfig {
        return when (printerType) {
            RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
                NativeProtocolConfig(
                    mode = NativeProtocolMode.Usb,
                )
            }

            else -> {
                NativeProtocolConfig(
                    mode = NativeProtocolMode.TcpIp(
                        hostname = printerTypeInterpreterIp,
                        port = printerTypeInterpreterPort,
                    )
                )
            }
        }
    }
}
