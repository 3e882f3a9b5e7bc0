/*
 * Maps the remote printer-type option, plus an interpreter host and port, to the
 * NativeProtocolConfig that picks the transport.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun selectNativeProtocolConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int
): NativeProtocolConfig {
    return when (option) {
        // USB_ANDROID is the only option that yields USB mode, and it discards hostname and port;
        // every other option becomes TCP/IP with them.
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
