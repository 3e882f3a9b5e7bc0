/*
 * Inserts a drawer timeline row and announces the change, so that queries watching
 * drawerTimelineEntity, such as getLatestDrawerItems, run again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant

public class DrawerTimelineQueries(
  driver: SqlDriver,
  private val drawerTimelineEntityAdapter: DrawerTimelineEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertDrawer(drawerTimelineEntity: DrawerTimelineEntity): Unit {
    driver.execute(517392357, """
        |INSERT OR ABORT INTO drawerTimelineEntity(
        |    datetime_utc
        |) VALUES (?)
        """.trimMargin(), 1) {
          val datetime_utc: Instant? = drawerTimelineEntity.datetime_utc
          // A null datetime_utc binds SQL NULL without calling the adapter. Otherwise encode turns
          // the Instant into the stored string.
          bindString(0, datetime_utc?.let { drawerTimelineEntityAdapter.datetime_utcAdapter.encode(it) })
        }
    notifyQueries(517392357) { emit ->
      emit("drawerTimelineEntity")
    }
  }
}
