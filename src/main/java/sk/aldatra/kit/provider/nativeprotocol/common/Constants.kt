package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * IPv4 loopback address, reachable only from this same device.
 */
internal const val LOCALHOST = "127.0.0.1"

/**
 * TCP port of the native protocol on the fiscal module (the interpreter port's default).
 */
internal const val NATIVE_PROTOCOL_PORT = 6090
