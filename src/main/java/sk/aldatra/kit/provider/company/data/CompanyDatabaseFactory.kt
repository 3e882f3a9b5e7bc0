/*
 * Builds the company database on a driver that the driver factory creates for the generated schema
 * and the fixed file name company.db; each create call makes a new driver.
 */
package sk.aldatra.kit.provider.company.data

import sk.aldatra.kit.provider.company.CompanyDatabase
import sk.aldatra.kit.tool.database.DriverFactory

internal class CompanyDatabaseFactory(private val driverFactory: DriverFactory) {

    fun create(): CompanyDatabase =
        CompanyDatabase(driver = driverFactory.createDriver(CompanyDatabase.Schema, DATABASE_NAME))

    companion object {
        private const val DATABASE_NAME = "company.db"
    }
}
