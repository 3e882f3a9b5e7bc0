package sk.aldatra.kit.provider.nativeprotocol.common.data.model

/**
 * Wraps one NativeProtocolMode; as a data class, equal modes give equal configs.
 */
internal data class NativeProtocolConfig(val mode: NativeProtocolMode)
