/*
 * Reads and writes drawerTimelineItemEntity rows through the SqlDriver held by TransacterImpl.
 * getLatestDrawerItems returns the items of whichever drawer timeline has the newest datetime_utc,
 * picked by a subquery, and passes each row to a caller-supplied mapper. insertDrawerItem writes
 * one row and then notifies listeners on its table, so any live Query built on that table runs
 * again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class DrawerTimelineItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The query listens on both tables, so an insert through insertDrawer or insertDrawerItem makes
   * it re-run. If drawerTimelineEntity is empty, the subquery gives NULL, and no item matches.
   */
  public fun <T : Any> getLatestDrawerItems(mapper: (
    id: Long,
    payment_type_id: Long,
    value_: Double,
  ) -> T): Query<T> = Query(-2029089248, arrayOf("drawerTimelineItemEntity", "drawerTimelineEntity"), driver, "DrawerTimelineItem.sq",
      "getLatestDrawerItems", """
  |SELECT drawerTimelineItemEntity.id, payment_type_id, value FROM drawerTimelineItemEntity
  |WHERE drawer_timeline_id = (SELECT id FROM drawerTimelineEntity ORDER BY datetime_utc DESC LIMIT 1)
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getDouble(2)!!
    )
  }

  /**
   * Uses the GetLatestDrawerItems data class as the row type.
   */
  public fun getLatestDrawerItems(): Query<GetLatestDrawerItems> = getLatestDrawerItems { id,
      payment_type_id, value_ ->
    GetLatestDrawerItems(
      id,
      payment_type_id,
      value_
    )
  }

  public fun insertDrawerItem(drawerTimelineItemEntity: DrawerTimelineItemEntity): Unit {
    driver.execute(-1714522677, """
        |INSERT OR ABORT INTO drawerTimelineItemEntity(
        |    drawer_timeline_id,
        |    payment_type_id,
        |    value
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          // Bind indices 0 to 2 follow the placeholder order, and the parameter count 3 passed to
          // execute must agree with them.
          bindLong(0, drawerTimelineItemEntity.drawer_timeline_id)
          bindLong(1, drawerTimelineItemEntity.payment_type_id)
          bindDouble(2, drawerTimelineItemEntity.value_)
        }
    // Emitting only this table still refreshes getLatestDrawerItems, because that query listens on
    // it.
    notifyQueries(-1714522677) { emit ->
      emit("drawerTimelineItemEntity")
    }
  }
}
