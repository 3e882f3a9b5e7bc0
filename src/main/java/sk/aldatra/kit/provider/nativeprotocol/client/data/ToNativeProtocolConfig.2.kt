/*
 * Turns the three printer settings into a transport config. The USB_ANDROID option selects USB,
 * and every other option selects TCP/IP using the interpreter IP and port exactly as given, with
 * no validation.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun toNativeProtocolConfig(
    type: RemoteSettingKey.PrinterType.Option,
    interpreterIp: String,
    interpreterPort: Int,
): NativeProtocolConfig = when (type) {
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.Usb
        )
    }

    else -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.TcpIp(
                hostname = interpreterIp,
                port = interpreterPort,
            )
        )
    }
}
