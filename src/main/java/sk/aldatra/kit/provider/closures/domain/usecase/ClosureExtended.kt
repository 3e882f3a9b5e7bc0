package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.tool.common.LocalDateTime

internal data class ClosureExtended(
    val closure: Closure,
    val oldestBillPrintedAtUtc: Instant?,
) {

    /**
     * Active only when the closure is OPEN and has an oldest-bill timestamp, so an open closure
     * without one is not active.
     */
    fun isActive(): Boolean {
        return closure.status == Closure.Status.OPEN &&
                oldestBillPrintedAtUtc != null
    }

    fun isDailyClosureRequired(): Boolean {
        // Null without a timestamp; isActive() is then false, so this date never decides the
        // result.
        val oldestBillPrintedAtLocalDate = oldestBillPrintedAtUtc?.let {
            it
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .date
        }
        return isActive()
                // The daily closure is allowed again only on the following day
                // (compared to the day when the oldest bill was printed).
                //
                // Notes:
                // - The daily closure calendar day is determined from the oldest bill
                //   printed using the device's current time zone.
                && oldestBillPrintedAtLocalDate != LocalDateTime().date
    }

}
