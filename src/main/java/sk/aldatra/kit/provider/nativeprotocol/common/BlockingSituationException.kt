package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Used in all cases when fiscal verification of previous transaction is still in progress.
 * Further transactions aren't possible to perform. You have to wait for the result of the
 * fiscal verification.
 */
object BlockingSituationException : NativeProtocolException()
