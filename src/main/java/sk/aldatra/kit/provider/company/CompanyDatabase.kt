/*
 * Entry point to the company database: invoke wraps a driver in the private implementation, and
 * Schema exposes that implementation's create and migrate steps.
 */
package sk.aldatra.kit.provider.company

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.company.company.newInstance
import sk.aldatra.kit.provider.company.company.schema

internal interface CompanyDatabase : Transacter {

    val bankAccountQueries: BankAccountQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = CompanyDatabase::class.schema

        /**
         * Schema must have created bankAccount on this driver before its queries run.
         */
        operator fun invoke(driver: SqlDriver): CompanyDatabase =
            CompanyDatabase::class.newInstance(driver)
    }
}
