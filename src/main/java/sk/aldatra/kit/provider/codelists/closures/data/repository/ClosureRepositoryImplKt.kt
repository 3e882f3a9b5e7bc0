package sk.aldatra.kit.provider.codelists.closures.data.repository

import sk.aldatra.kit.provider.codelists.ClosureEntity
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure

/**
 * Copies entity columns into domain fields one by one and wraps the raw Long id in Closure.Id.
 */
private fun ClosureEntity.toClosure() = Closure(
    id = Closure.Id(id),
    number = number,
    status = status.toClosureStatus(),
    dateClosedAtUtc = closed_at_utc,
    sentToPortalAtUtc = sent_to_portal_at_utc,
    protocolPairingNumber = protocol_pairing_number
)

/**
 * The when is exhaustive, so a new entity status will not compile until it is mapped here.
 */
private fun ClosureEntityStatus.toClosureStatus() = when (this) {
    ClosureEntityStatus.OPEN -> Closure.Status.OPEN
    ClosureEntityStatus.CLOSED -> Closure.Status.CLOSED
}
