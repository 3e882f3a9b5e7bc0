/*
 * Holds one nullable processed_at_utc Instant from a query result row.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

public data class GetOldestProcessedAtUtc(
  public val processed_at_utc: Instant?,
)
