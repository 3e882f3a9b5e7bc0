/*
 * Maps a remote printer-type option, host and port to a protocol config: only USB_ANDROID selects
 * USB, and every other option selects TCP/IP.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun printerTypeConfig(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
): NativeProtocolConfig = when (option) {
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.Usb,
        )
    }

    else -> {
        // Every option other than USB_ANDROID lands here, so hostname and port are used only on
        // this path.
        NativeProtocolConfig(
            mode = NativeProtocolMode.TcpIp(
                hostname = hostname,
                port = port,
            ),
        )
    }
}
