package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Payment was denied by the payment terminal (VERIFONE, PAY GATE).
 */
object CardPaymentDeniedException : NativeProtocolException()
