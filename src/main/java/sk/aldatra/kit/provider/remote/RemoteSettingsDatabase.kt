/*
 * Exposes the remote settings database as an interface over a SQLDelight Transacter, so callers
 * get transactions and the remote setting queries without seeing the internal implementation
 * class. The companion's Schema and invoke both delegate to internal KClass extensions in the
 * nested remote package, which hand back the implementation's schema object and a new
 * implementation instance.
 */
package sk.aldatra.kit.provider.remote

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.remote.remote.getSchema
import sk.aldatra.kit.provider.remote.remote.newInstance
import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries

interface RemoteSettingsDatabase : Transacter {
    val remoteSettingQueries: RemoteSettingQueries

    companion object Companion {
        /**
         * Each read returns the same schema object held by the implementation.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = RemoteSettingsDatabase::class.getSchema()

        /**
         * [RemoteSettingsDatabase] constructor must be internal since it returns internal class.
         * External classes should use this invoke operator to create instance of [RemoteSettingsDatabase].
         */
        operator fun invoke(
            driver: SqlDriver,
            remoteSettingEntityAdapter: RemoteSettingEntity.Adapter
        ): RemoteSettingsDatabase = RemoteSettingsDatabase::class.newInstance(
            driver = driver,
            remoteSettingEntityAdapter = remoteSettingEntityAdapter
        )
    }
}
