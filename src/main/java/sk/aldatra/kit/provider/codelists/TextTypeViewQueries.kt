/*
 * Reads rows of textTypeViewEntity as SQLDelight queries, either every row or only those whose id
 * matches, and maps each cursor row through a caller-supplied mapper or into TextTypeViewEntity.
 * The type column is stored as a Long and decoded to Int by the type adapter in
 * TextTypeEntity.Adapter. Both queries listen on textTypeEntity and textItemEntity, so changes to
 * either table notify their observers.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class TextTypeViewQueries(
  driver: SqlDriver,
  private val textTypeEntityAdapter: TextTypeEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 4, so the view's column order must match; a null id or type
   * makes the !! throw.
   */
  public fun <T : Any> textTypes(mapper: (
    id: Long,
    type: Int,
    name: String?,
    closureId: Long?,
    tips: String?,
  ) -> T): Query<T> = Query(
      -1817197353, arrayOf("textTypeEntity", "textItemEntity"), driver, "TextTypeView.sq",
      "textTypes", "SELECT * FROM textTypeViewEntity"
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      textTypeEntityAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4)
    )
  }

  public fun textTypes(): Query<TextTypeViewEntity> = textTypes { id, type_, name, closureId, tips
      ->
    TextTypeViewEntity(
      id,
      type_,
      name,
      closureId,
      tips
    )
  }

  public fun <T : Any> textTypesById(id: Long, mapper: (
    id: Long,
    type: Int,
    name: String?,
    closureId: Long?,
    tips: String?,
  ) -> T): Query<T> = TextTypesByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      textTypeEntityAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4)
    )
  }

  public fun textTypesById(id: Long): Query<TextTypeViewEntity> = textTypesById(id) { id_, type_,
      name, closureId, tips ->
    TextTypeViewEntity(
      id_,
      type_,
      name,
      closureId,
      tips
    )
  }

  /**
   * Binds id as the query's only parameter, at index 0, and re-executes against the driver each
   * time execute runs.
   */
  private inner class TextTypesByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("textTypeEntity", "textItemEntity", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("textTypeEntity", "textItemEntity", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-98348727, """SELECT * FROM textTypeViewEntity WHERE id = ?""", mapper,
        1) {
      bindLong(0, id)
    }

    public override fun toString(): String = "TextTypeView.sq:textTypesById"
  }
}
