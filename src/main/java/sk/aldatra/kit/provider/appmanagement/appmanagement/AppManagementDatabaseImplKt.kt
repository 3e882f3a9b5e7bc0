/*
 * Extension members on the AppManagementDatabase class object. One exposes the shared Schema
 * singleton. The other builds the concrete implementation from a driver and the two column
 * adapters.
 */
package sk.aldatra.kit.provider.appmanagement.appmanagement

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase
import sk.aldatra.kit.provider.appmanagement.FileEntity
import sk.aldatra.kit.provider.appmanagement.OperationEntity
import kotlin.reflect.KClass

/**
 * Every read returns the same Schema object, with no new instance per call.
 */
public val KClass<AppManagementDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = AppManagementDatabaseImpl.Schema

/**
 * Internal, so code outside the module reaches the implementation only through
 * AppManagementDatabase.
 */
internal fun KClass<AppManagementDatabase>.newInstance(
  driver: SqlDriver,
  fileEntityAdapter: FileEntity.Adapter,
  operationEntityAdapter: OperationEntity.Adapter,
): AppManagementDatabase = AppManagementDatabaseImpl(driver, fileEntityAdapter,
    operationEntityAdapter)
