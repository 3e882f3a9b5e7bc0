/*
 * Shared native-protocol exception instance that carries no message text.
 */
package sk.aldatra.kit.provider.nativeprotocol.common

object SerialDeviceNotConnectedException : NativeProtocolException()
