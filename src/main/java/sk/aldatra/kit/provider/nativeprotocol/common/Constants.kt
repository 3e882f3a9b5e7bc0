package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * IPv4 loopback address, reachable only from this same device.
 */
internal const val LOCALHOST = "127.0.0.1"
