/*
 * Internal protocol exception whose message names the encoding the platform cannot provide.
 */
package sk.aldatra.kit.provider.nativeprotocol.common

internal class UnsupportedEncodingCharsetException(encodingName: String) : NativeProtocolException(
    message = "Provided encoding name: $encodingName not supported on this platform."
)
