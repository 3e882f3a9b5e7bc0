/*
 * Assembles the database object that the rest of the module queries through. One SqlDriver is
 * handed to every query group, so they all share one connection source and the transaction support
 * inherited from TransacterImpl. Only the file and operation query groups receive column adapters,
 * which turn their typed columns into Kotlin values. The nested Schema builds four tables and
 * three views in a single pass at version 1, and its migrate step runs no statements.
 */
package sk.aldatra.kit.provider.appmanagement.appmanagement

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase
import sk.aldatra.kit.provider.appmanagement.AppQueries
import sk.aldatra.kit.provider.appmanagement.FileEntity
import sk.aldatra.kit.provider.appmanagement.FileQueries
import sk.aldatra.kit.provider.appmanagement.OperationEntity
import sk.aldatra.kit.provider.appmanagement.OperationQueries
import sk.aldatra.kit.provider.appmanagement.UtilQueries
import sk.aldatra.kit.provider.appmanagement.VersionQueries

/**
 * Each query-group field below is built once, when the class is constructed, and always reuses the
 * same driver.
 */
internal class AppManagementDatabaseImpl(
  driver: SqlDriver,
  fileEntityAdapter: FileEntity.Adapter,
  operationEntityAdapter: OperationEntity.Adapter,
) : TransacterImpl(driver), AppManagementDatabase {
  override val appQueries: AppQueries = AppQueries(driver)

  override val fileQueries: FileQueries = FileQueries(driver, fileEntityAdapter)

  override val operationQueries: OperationQueries = OperationQueries(driver,
      operationEntityAdapter)

  override val versionQueries: VersionQueries = VersionQueries(driver)

  override val utilQueries: UtilQueries = UtilQueries(driver)

  /**
   * Reports version 1. create runs its statements in the order written, and each call passes no
   * identifier and zero bound parameters.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null,
          """
          |CREATE TABLE appEntity (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    name TEXT NOT NULL,
          |    package_name TEXT UNIQUE NOT NULL
          |)
          """.trimMargin(), 0)
      // This foreign key names versionEntity before that table exists; SQLite only resolves
      // foreign keys when rows change, so creating the tables in this order works. Cascades apply
      // only on connections with foreign key enforcement on. Because version_id is UNIQUE, each
      // version has at most one file row.
      driver.execute(null,
          """
          |CREATE TABLE fileEntity (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    version_id INTEGER UNIQUE NOT NULL,
          |    remote_name TEXT NOT NULL,
          |    remote_url TEXT UNIQUE NOT NULL,
          |    expected_size INTEGER,
          |    status INTEGER NOT NULL DEFAULT 0,
          |    FOREIGN KEY (version_id) REFERENCES versionEntity(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // An insert that repeats an existing row on all six UNIQUE columns violates the constraint,
      // while rows differing in any one of them, such as remote_task_id alone, are allowed.
      driver.execute(null,
          """
          |CREATE TABLE operationEntity (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    group_id INTEGER NOT NULL,
          |    app_id INTEGER NOT NULL,
          |    version_id INTEGER NOT NULL,
          |    type INTEGER NOT NULL,
          |    priority INTEGER NOT NULL,
          |    status INTEGER NOT NULL DEFAULT 0,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    remote_task_id INTEGER NOT NULL,
          |    remote_version_id INTEGER NOT NULL,
          |    failure_message TEXT,
          |    FOREIGN KEY (app_id) REFERENCES appEntity(id) ON DELETE CASCADE,
          |    FOREIGN KEY (version_id) REFERENCES versionEntity(id) ON DELETE CASCADE,
          |    UNIQUE (group_id, app_id, version_id, type, remote_task_id, remote_version_id)
          |)
          """.trimMargin(), 0)
      // A given app cannot hold two versions with the same code, though the same code may appear
      // under different apps.
      driver.execute(null,
          """
          |CREATE TABLE versionEntity (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    app_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    code INTEGER NOT NULL,
          |    FOREIGN KEY (app_id) REFERENCES appEntity(id) ON DELETE CASCADE,
          |    UNIQUE (app_id, code)
          |)
          """.trimMargin(), 0)
      // Returns one row per pair of a file in status 0 or 3 and an operation in status 0 on that
      // file's version. Two such operations on one version give two rows for the same file. The
      // join to appEntity only drops files whose version points at a missing app.
      driver.execute(null,
          """
          |CREATE VIEW downloadableFileResourceView AS
          |SELECT
          |    fe.id AS file_id,
          |    fe.remote_url AS file_url,
          |    fe.remote_name AS file_name,
          |    oe.id AS operation_id,
          |    oe.status AS operation_status
          |FROM fileEntity AS fe
          |INNER JOIN versionEntity AS ve ON fe.version_id = ve.id
          |INNER JOIN appEntity AS ae ON ve.app_id = ae.id
          |INNER JOIN operationEntity AS oe ON ve.id = oe.version_id
          |WHERE (fe.status = 0 OR fe.status = 3) AND oe.status = 0
          """.trimMargin(), 0)
      // valid_groups counts, per group, the operations whose status falls outside 1, 4, 5 and 6,
      // and keeps the group only when that count is zero. For example, statuses {1, 5} pass, but
      // {1, 2} drop every row of that group. The LEFT JOIN keeps operations whose version has no
      // file, leaving file_name null.
      driver.execute(null,
          """
          |CREATE VIEW runtimeAppOperationToBeProcessedOrRecoveredView AS
          |WITH valid_groups AS (
          |    SELECT group_id
          |    FROM operationEntity
          |    GROUP BY group_id
          |    HAVING COUNT(CASE WHEN status NOT IN (1, 4, 5, 6) THEN 1 END) = 0
          |)
          |SELECT
          |    oe.group_id AS group_id,
          |    oe.status AS operation_status,
          |    ae.package_name AS app_package_name,
          |    oe.id AS operation_id,
          |    oe.type AS operation_type,
          |    fe.remote_name AS file_name
          |FROM operationEntity AS oe
          |INNER JOIN appEntity AS ae ON oe.app_id = ae.id
          |INNER JOIN versionEntity AS ve ON oe.version_id = ve.id
          |LEFT JOIN fileEntity AS fe ON ve.id = fe.version_id
          |WHERE oe.group_id IN (SELECT group_id FROM valid_groups)
          """.trimMargin(), 0)
      // Lists every operation except those in status 0 or 7, with its app, version code and, when
      // one exists, its file; otherwise the file columns are null.
      driver.execute(null,
          """
          |CREATE VIEW simpleAppOperationView AS
          |SELECT
          |    ae.name AS app_name,
          |    ae.package_name AS app_package_name,
          |    ve.code AS version_code,
          |    oe.type AS operation_type,
          |    oe.status AS operation_status,
          |    oe.priority AS operation_priority,
          |    oe.id AS operation_id,
          |    fe.id AS file_id,
          |    fe.remote_name AS file_name,
          |    oe.remote_task_id AS operation_task_id,
          |    oe.remote_version_id AS operation_version_id,
          |    oe.failure_message AS operation_failure_message
          |FROM operationEntity AS oe
          |INNER JOIN appEntity AS ae ON oe.app_id = ae.id
          |INNER JOIN versionEntity AS ve ON oe.version_id = ve.id
          |LEFT JOIN fileEntity AS fe ON ve.id = fe.version_id
          |WHERE oe.status != 0 AND oe.status != 7
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Returns at once, ignoring the version numbers and callbacks, so an existing database file
    // keeps whatever tables it already has.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
