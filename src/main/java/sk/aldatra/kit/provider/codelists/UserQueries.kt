/*
 * Runs SQL reads and writes on the userEntity table through the driver held by the transacter.
 * Read methods come in pairs: a generic one that passes each row's four columns to a caller's
 * mapper, and one that builds a UserEntity from them. Reads return lazy Query objects that re-run
 * when the driver reports a change to userEntity. Writes run at once and then notify listeners of
 * the tables they name, which is how open queries refresh.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UserQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 3, so the mapper relies on SELECT * returning id, name,
   * personal_number and password in that order. The first three are forced non-null, and only
   * password may be null.
   */
  public fun <T : Any> users(mapper: (
    id: Long,
    name: String,
    personal_number: String,
    password: String?,
  ) -> T): Query<T> = Query(1_153_515_124, arrayOf("userEntity"), driver, "User.sq", "users",
      "SELECT * FROM userEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun users(): Query<UserEntity> = users { id, name, personal_number, password ->
    UserEntity(
      id,
      name,
      personal_number,
      password
    )
  }

  /**
   * Because of LIMIT 1, at most one row is mapped, even if several rows share a personal number.
   */
  public fun <T : Any> selectByPersonalNumber(personalNumber: String, mapper: (
    id: Long,
    name: String,
    personal_number: String,
    password: String?,
  ) -> T): Query<T> = SelectByPersonalNumberQuery(personalNumber) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun selectByPersonalNumber(personalNumber: String): Query<UserEntity> =
      selectByPersonalNumber(personalNumber) { id, name, personal_number, password ->
    UserEntity(
      id,
      name,
      personal_number,
      password
    )
  }

  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    name: String,
    personal_number: String,
    password: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun selectById(id: Long): Query<UserEntity> = selectById(id) { id_, name, personal_number,
      password ->
    UserEntity(
      id_,
      name,
      personal_number,
      password
    )
  }

  public fun insertOrReplace(userEntity: UserEntity) {
    // INSERT OR REPLACE makes a row whose key conflicts with an existing one replace it instead of
    // failing.
    driver.execute(-1_372_594_684, """
        |INSERT OR REPLACE INTO userEntity(
        |    id,
        |    name,
        |    personal_number,
        |    password
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(0, userEntity.id)
          bindString(1, userEntity.name)
          bindString(2, userEntity.personal_number)
          bindString(3, userEntity.password)
        }
    // Only userEntity listeners are signalled here, unlike the two deletes, which also signal
    // billEntity.
    notifyQueries(-1_372_594_684) { emit ->
      emit("userEntity")
    }
  }

  public fun deleteAll() {
    driver.execute(1_104_327_266, """DELETE FROM userEntity""", 0)
    // Listeners on billEntity are signalled as well as userEntity, so observed bill queries re-run
    // after users are removed.
    notifyQueries(1_104_327_266) { emit ->
      emit("billEntity")
      emit("userEntity")
    }
  }

  public fun delete(id: Long) {
    driver.execute(899_801_791, """
        |DELETE FROM userEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(899_801_791) { emit ->
      emit("billEntity")
      emit("userEntity")
    }
  }

  /**
   * Observes only userEntity, so any write that notifies that table makes this query re-run with
   * the id fixed when it was built.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("userEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("userEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(748_870_146, """
    |SELECT *
    |FROM userEntity
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * Gives the file and query label, which identifies this query in logs.
     */
    override fun toString(): String = "User.sq:selectById"
  }

  private inner class SelectByPersonalNumberQuery<out T : Any>(
    public val personalNumber: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("userEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("userEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(911_376, """
    |SELECT *
    |FROM userEntity
    |WHERE personal_number = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, personalNumber)
    }

    override fun toString(): String = "User.sq:selectByPersonalNumber"
  }
}
