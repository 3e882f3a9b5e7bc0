/*
 * Builds the remote settings database on a driver from the injected DriverFactory, using a fixed
 * file name.
 */
package sk.aldatra.kit.provider.settings.remote.data

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.tool.database.DriverFactory
import sk.aldatra.kit.tool.database.instantAdapter

internal class RemoteSettingsDatabaseFactory(
    private val driverFactory: DriverFactory
) {
    fun create(): RemoteSettingsDatabase {
        // Every call to create asks for a new driver and returns a new database object.
        val driver = driverFactory.createDriver(RemoteSettingsDatabase.Schema, DATABASE_NAME)
        // The entity adapter converts the Int type column and the Instant timestamp column to SQL
        // types, in the order the generated Adapter expects.
        return RemoteSettingsDatabase(
            driver,
            RemoteSettingEntity.Adapter(
                IntColumnAdapter,
                instantAdapter,
            ),
        )
    }

    companion object {
        private const val DATABASE_NAME = "remote_settings.db"
    }
}
