package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * The payment terminal (VERIFONE, PAY GATE) is busy with the payment.
 */
object CardPaymentInProgressException : NativeProtocolException()
