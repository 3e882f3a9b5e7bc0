package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Builds the native-protocol transport config from the selected printer type option and the
 * interpreter host/port used by the TCP-IP path.
 */
internal fun protocolConfigFor(
    option: RemoteSettingKey.PrinterType.Option,
    hostname: String,
    port: Int,
) = when (option) {
    // Only USB_ANDROID selects USB, and hostname and port are then dropped. Every other option
    // means TCP-IP.
    RemoteSettingKey.PrinterType.Option.USB_ANDROID -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.Usb,
        )
    }

    else -> {
        NativeProtocolConfig(
            mode = NativeProtocolMode.TcpIp(
                hostname = hostname,
                port = port,
            ),
        )
    }
}
