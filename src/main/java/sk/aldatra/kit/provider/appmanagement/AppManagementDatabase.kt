/*
 * Entry point to the app-management SQLDelight database, exposing one query object per area and
 * itself a Transacter for running work in transactions. The companion supplies the schema and
 * builds an instance from a driver plus column adapters for FileEntity and OperationEntity rows.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.appmanagement.appmanagement.newInstance
import sk.aldatra.kit.provider.appmanagement.appmanagement.schema

public interface AppManagementDatabase : Transacter {
  public val appQueries: AppQueries

  public val fileQueries: FileQueries

  public val operationQueries: OperationQueries

  public val utilQueries: UtilQueries

  public val versionQueries: VersionQueries

  public companion object {
    /**
     * The getter runs on every access instead of caching the schema.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = AppManagementDatabase::class.schema

    public operator fun invoke(
      driver: SqlDriver,
      fileEntityAdapter: FileEntity.Adapter,
      operationEntityAdapter: OperationEntity.Adapter,
    ): AppManagementDatabase = AppManagementDatabase::class.newInstance(driver, fileEntityAdapter,
        operationEntityAdapter)
  }
}
