/*
 * Backs CompanyDatabase, whose companion reaches the private CompanyDatabaseImpl and its Schema
 * through these KClass extensions. Each database builds one BankAccountQueries on its own driver,
 * and Schema creates the single bankAccount table at version 1.
 */
package sk.aldatra.kit.provider.company.company

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.company.BankAccountQueries
import sk.aldatra.kit.provider.company.CompanyDatabase
import kotlin.reflect.KClass

internal val KClass<CompanyDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = CompanyDatabaseImpl.Schema

internal fun KClass<CompanyDatabase>.newInstance(driver: SqlDriver): CompanyDatabase =
    CompanyDatabaseImpl(driver)

private class CompanyDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), CompanyDatabase {
  // Shares the database's driver, so its statements take part in this database's transactions.
  public override val bankAccountQueries: BankAccountQueries = BankAccountQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Column order here must match the positions BankAccountQueries reads and binds, and active
      // holds the Boolean as INTEGER.
      driver.execute(null, """
          |CREATE TABLE bankAccount (
          |    iban TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    swift TEXT NOT NULL,
          |    active INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
