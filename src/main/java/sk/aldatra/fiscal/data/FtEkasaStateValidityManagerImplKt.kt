/*
 * Maps an Int to an expiration priority: 0–2 HIGH, 3–9 MEDIUM, all others, negatives included,
 * LOW.
 */
package sk.aldatra.fiscal.data

internal fun Int.toExpirationPriority(): ExpirationPriority {
    return when (this) {
        in 10..29 -> ExpirationPriority.LOW
        in 3..9 -> ExpirationPriority.MEDIUM
        in 0..2 -> ExpirationPriority.HIGH
        else -> ExpirationPriority.LOW
    }
}
