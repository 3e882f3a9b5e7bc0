/*
 * Base exception for the native protocol, with an optional message.
 */
package sk.aldatra.kit.provider.nativeprotocol.common

open class NativeProtocolException(message: String? = null) : Exception(message)
