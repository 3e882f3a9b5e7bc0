package sk.aldatra.kit.provider.nativeprotocol.common.data.model

/**
 * The transport named by the first parameter of the native protocol connection info setting, by
 * ordinal: 0 is TCP/IP, 1 is USB/RS232.
 */
enum class NativeProtocolTransportType {
    TCP,
    USB,
}
