/*
 * Internal bridge functions that let the public RemoteSettingsDatabase companion reach the
 * internal implementation. One returns its schema object and the other constructs a new instance
 * on each call. JvmName fixes the JVM class name that holds these functions.
 */
@file:JvmName("RemoteSettingsDatabaseImplKt")

package sk.aldatra.kit.provider.remote.remote

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.RemoteSettingEntity
import kotlin.reflect.KClass

internal fun KClass<RemoteSettingsDatabase>.getSchema(): SqlSchema<QueryResult.Value<Unit>> =
    RemoteSettingsDatabaseImpl.Schema

internal fun KClass<RemoteSettingsDatabase>.newInstance(
    driver: SqlDriver,
    remoteSettingEntityAdapter: RemoteSettingEntity.Adapter
): RemoteSettingsDatabase = RemoteSettingsDatabaseImpl(
    driver = driver,
    remoteSettingEntityAdapter = remoteSettingEntityAdapter
)
