package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * The payment terminal (VERIFONE, PAY GATE) is not defined.
 */
object CardPaymentNotFoundException : NativeProtocolException()
