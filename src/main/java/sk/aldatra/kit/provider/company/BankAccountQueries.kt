/*
 * Runs SQL on the bankAccount table through the given SqlDriver. selectAll returns a Query that
 * maps each row by column position. insert and deleteAll run a statement and then notify listeners
 * on that table, so open selectAll queries re-run.
 */
package sk.aldatra.kit.provider.company

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class BankAccountQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The !! calls throw if a column reads as null.
   */
  public fun <T : Any> selectAll(mapper: (
    iban: String,
    name: String,
    swift: String,
    active: Boolean
  ) -> T): Query<T> = Query(-260067924, arrayOf("bankAccount"), driver, "BankAccount.sq",
      "selectAll", "SELECT * FROM bankAccount") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!
    )
  }

  public fun selectAll(): Query<BankAccount> = selectAll { iban, name, swift, active ->
    BankAccount(
      iban,
      name,
      swift,
      active
    )
  }

  /**
   * Binds the four fields in column order, and bindBoolean stores active in the INTEGER column.
   */
  public fun insert(bankAccount: BankAccount) {
    driver.execute(472336754,
        """
    |INSERT OR ABORT INTO bankAccount(
    |    iban,
    |    name,
    |    swift,
    |    active
    |) VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          bindString(0, bankAccount.iban)
          bindString(1, bankAccount.name)
          bindString(2, bankAccount.swift)
          bindBoolean(3, bankAccount.active)
        }
    notifyQueries(472336754) { emit ->
      emit("bankAccount")
    }
  }

  public fun deleteAll() {
    driver.execute(1097198237, """DELETE FROM bankAccount""", 0)
    notifyQueries(1097198237) { emit ->
      emit("bankAccount")
    }
  }
}
