/*
 * Holds a drawer timeline row whose nullable UTC Instant is stored as a String through the
 * Adapter's ColumnAdapter.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

public data class DrawerTimelineEntity(
  public val id: Long,
  public val datetime_utc: Instant?,
) {
  public class Adapter(
    public val datetime_utcAdapter: ColumnAdapter<Instant, String>,
  )
}
