/*
 * Closure domain model with a value-class Long id and an open or closed status. Its instant and
 * pairing fields are nullable and default to null.
 */
package sk.aldatra.kit.provider.codelists.closures.domain.model

import kotlinx.datetime.Instant

data class Closure(
    val id: Id,
    val number: Long,
    val status: Status,
    val dateClosedAtUtc: Instant? = null,
    val sentToPortalAtUtc: Instant? = null,
    val protocolPairingNumber: Long? = null,
) {
    @JvmInline
    value class Id(val value: Long)

    enum class Status {
        OPEN, CLOSED
    }
}
