/*
 * Reads and writes rows of the remoteSettingEntity table through a SqlDriver. The two select
 * methods return lazy Query objects built from the inner query classes, which run the SQL when
 * executed and subscribe listeners to the table name. Cursor columns map in the order name, value,
 * type, updated_at_utc, is_locally_changed, with type and timestamp passed through the adapter.
 * Both writes call notifyQueries on that same table name, so subscribed queries re-run after every
 * insert or delete.
 */
package sk.aldatra.kit.provider.settings.remote

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant

public class RemoteSettingQueries(
  driver: SqlDriver,
  private val remoteSettingEntityAdapter: RemoteSettingEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 4, relying on SELECT * returning them in that order; any
   * NULL column throws at the !! call. The stored Long type is decoded to Int by the adapter.
   */
  public fun <T : Any> selectByName(name: String, mapper: (
    name: String,
    value_: String,
    type: Int,
    updated_at_utc: Instant,
    is_locally_changed: Boolean
  ) -> T): Query<T> = SelectByNameQuery(name) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      remoteSettingEntityAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      remoteSettingEntityAdapter.updated_at_utcAdapter.decode(cursor.getString(3)!!),
      cursor.getBoolean(4)!!
    )
  }

  /**
   * Maps each matching row directly into a RemoteSettingEntity.
   */
  public fun selectByName(name: String): Query<RemoteSettingEntity> = selectByName(name) { name_,
      value_, type, updated_at_utc, is_locally_changed ->
    RemoteSettingEntity(
      name_,
      value_,
      type,
      updated_at_utc,
      is_locally_changed
    )
  }

  /**
   * Matches only rows flagged as locally changed whose timestamp is strictly later than the given
   * instant, so a row with an equal timestamp is left out.
   */
  public fun <T : Any> selectLocalChangedSettings(updated_at_utc: Instant, mapper: (
    name: String,
    value_: String,
    type: Int,
    updated_at_utc: Instant,
    is_locally_changed: Boolean
  ) -> T): Query<T> = SelectLocalChangedSettingsQuery(updated_at_utc) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      remoteSettingEntityAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      remoteSettingEntityAdapter.updated_at_utcAdapter.decode(cursor.getString(3)!!),
      cursor.getBoolean(4)!!
    )
  }

  public fun selectLocalChangedSettings(updated_at_utc: Instant): Query<RemoteSettingEntity> =
      selectLocalChangedSettings(updated_at_utc) { name, value_, type, updated_at_utc_,
      is_locally_changed ->
    RemoteSettingEntity(
      name,
      value_,
      type,
      updated_at_utc_,
      is_locally_changed
    )
  }

  /**
   * INSERT OR REPLACE removes any existing row that conflicts on a unique key and writes this one
   * in its place instead of failing.
   */
  public fun insertOrReplaceSetting(remoteSettingEntity: RemoteSettingEntity) {
    driver.execute(1207240542, """
        |INSERT OR REPLACE INTO remoteSettingEntity(
        |    name,
        |    value,
        |    type,
        |    updated_at_utc,
        |    is_locally_changed
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, remoteSettingEntity.name)
          bindString(1, remoteSettingEntity.value_)
          bindLong(2,
              remoteSettingEntityAdapter.typeAdapter.encode(remoteSettingEntity.type))
          bindString(3,
              remoteSettingEntityAdapter.updated_at_utcAdapter.encode(remoteSettingEntity.updated_at_utc))
          bindBoolean(4, remoteSettingEntity.is_locally_changed)
        }
    // Without this notification, listeners on either select query would keep showing results from
    // before the write.
    notifyQueries(1207240542) { emit ->
      emit("remoteSettingEntity")
    }
  }

  /**
   * Removes every row and then notifies listeners the same way inserts do.
   */
  public fun deleteAll() {
    driver.execute(1237929328, """DELETE FROM remoteSettingEntity""", 0)
    notifyQueries(1237929328) { emit ->
      emit("remoteSettingEntity")
    }
  }

  /**
   * Listeners attach to the whole table, so a write to any setting refreshes this query, even one
   * with a different name.
   */
  private inner class SelectByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("remoteSettingEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("remoteSettingEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1109167076, """
    |SELECT *
    |FROM remoteSettingEntity
    |WHERE name = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, name)
    }

    override fun toString(): String = "RemoteSetting.sq:selectByName"
  }

  private inner class SelectLocalChangedSettingsQuery<out T : Any>(
    public val updated_at_utc: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("remoteSettingEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("remoteSettingEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-615611154, """
    |SELECT *
    |FROM remoteSettingEntity
    |WHERE is_locally_changed = 1 AND updated_at_utc > ?
    """.trimMargin(), mapper, 1) {
      // The instant is bound as its adapter-encoded string, so the SQL comparison is a string
      // comparison. It matches time order only if that encoding sorts chronologically.
      bindString(0,
          remoteSettingEntityAdapter.updated_at_utcAdapter.encode(updated_at_utc))
    }

    override fun toString(): String = "RemoteSetting.sq:selectLocalChangedSettings"
  }
}
