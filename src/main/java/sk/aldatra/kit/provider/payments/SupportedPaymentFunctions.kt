/*
 * Two boolean flags, moto and preAuth, both defaulting to false.
 */
package sk.aldatra.kit.provider.payments

data class SupportedPaymentFunctions(
    val moto: Boolean = false,
    val preAuth: Boolean = false
)
