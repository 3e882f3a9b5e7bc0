/*
 * Implements the settings database by wiring one driver and one column adapter into a queries
 * object, and describes a single-version schema. TransacterImpl is built on that same driver, so
 * transactions and queries both go through it.
 */
package sk.aldatra.kit.provider.remote.remote

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries

internal class RemoteSettingsDatabaseImpl(
    driver: SqlDriver,
    remoteSettingEntityAdapter: RemoteSettingEntity.Adapter
) : TransacterImpl(driver), RemoteSettingsDatabase {
    /**
     * Version 1; create builds the table and its two indexes on an empty database.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        /**
         * The statements run in order because each index needs the table to exist first. No IF NOT
         * EXISTS is used, so running create on a database that already has the table or indexes
         * fails.
         */
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // A null identifier means the statement is not cached, and parameters is 0 because
            // nothing is bound. Because name is the primary key, each setting name can occur only
            // once.
            driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE remoteSettingEntity (
                        name TEXT PRIMARY KEY NOT NULL,
                        value TEXT NOT NULL,
                        type INTEGER NOT NULL,
                        updated_at_utc TEXT NOT NULL,
                        is_locally_changed INTEGER NOT NULL
                    )
                """.trimIndent(),
                parameters = 0
            )
            driver.execute(
                identifier = null,
                sql = "CREATE INDEX setting_updated_at_utc ON remoteSettingEntity(updated_at_utc)",
                parameters = 0,
            )
            driver.execute(
                identifier = null,
                sql = "CREATE INDEX setting_is_local_change ON remoteSettingEntity(is_locally_changed)",
                parameters = 0,
            )
            return QueryResult.Unit
        }

        /**
         * Only version 1 exists, so this runs no SQL and invokes none of the callbacks.
         */
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }

    /**
     * Created once per database instance from the constructor's driver and adapter.
     */
    override val remoteSettingQueries: RemoteSettingQueries = RemoteSettingQueries(
        driver = driver,
        remoteSettingEntityAdapter = remoteSettingEntityAdapter
    )
}
