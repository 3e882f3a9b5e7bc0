/*
 * Three levels ranking how urgent a certificate expiration warning is.
 */
package sk.aldatra.fiscal.data

internal enum class ExpirationPriority {
    LOW,
    MEDIUM,
    HIGH,
}
