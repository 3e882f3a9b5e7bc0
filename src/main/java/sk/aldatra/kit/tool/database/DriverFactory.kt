package sk.aldatra.kit.tool.database

import android.content.Context
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

/**
 * Opens SQLDelight databases on Android's SQLite, in the app's databases directory. The schema
 * creates a new file; an older file is migrated, and each callback runs after its version.
 */
class DriverFactory(private val context: Context) {

    fun createDriver(
        schema: SqlSchema<QueryResult.Value<Unit>>,
        databaseName: String,
        migrationCallbacks: List<AfterVersion> = emptyList(),
    ): SqlDriver = AndroidSqliteDriver(
        schema = schema,
        context = context,
        name = databaseName,
        callback = AndroidSqliteDriver.Callback(schema, *migrationCallbacks.toTypedArray()),
    )
}
