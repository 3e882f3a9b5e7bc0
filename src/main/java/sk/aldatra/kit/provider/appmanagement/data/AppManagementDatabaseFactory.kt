/*
 * Opens the module's database file through a shared driver factory and attaches the column
 * adapters the schema needs.
 */
package sk.aldatra.kit.provider.appmanagement.data

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase
import sk.aldatra.kit.provider.appmanagement.FileEntity
import sk.aldatra.kit.provider.appmanagement.OperationEntity
import sk.aldatra.kit.tool.database.DriverFactory
import sk.aldatra.kit.tool.database.instantAdapter

internal class AppManagementDatabaseFactory(
  private val driverFactory: DriverFactory,
) {
  /**
   * Each call asks the factory for a new driver and builds a separate database object. Callers
   * that need one shared instance must keep the result themselves.
   */
  fun create(): AppManagementDatabase = AppManagementDatabase(
    driver = driverFactory.createDriver(AppManagementDatabase.Schema, DATABASE_NAME),
    fileEntityAdapter = FileEntity.Adapter(
      statusAdapter = fileEntityStatusAdapter
    ),
    operationEntityAdapter = OperationEntity.Adapter(
      typeAdapter = appOperationEntityTypeAdapter,
      priorityAdapter = appOperationEntityPriorityAdapter,
      statusAdapter = appOperationEntityStatusAdapter,
      created_atAdapter = instantAdapter,
      updated_atAdapter = instantAdapter,
      remote_task_idAdapter = IntColumnAdapter,
      remote_version_idAdapter = IntColumnAdapter
    )
  )

  companion object {
    // Fixed file name, so every database this factory creates opens the same file.
    private const val DATABASE_NAME = "app_management.db"
  }
}
