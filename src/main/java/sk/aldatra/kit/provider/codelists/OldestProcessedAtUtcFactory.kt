/*
 * Wraps one nullable timestamp in a GetOldestProcessedAtUtc row; a null timestamp stays null.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

internal object OldestProcessedAtUtcFactory : Function1<Instant?, GetOldestProcessedAtUtc> {
    override operator fun invoke(processed_at_utc: Instant?): GetOldestProcessedAtUtc =
        GetOldestProcessedAtUtc(processed_at_utc)
}
