/*
 * Models one operation row that ties an app and a version to a group, with type, priority and
 * status enums and created and updated timestamps. The nested Adapter carries the converters that
 * map these non-primitive columns to the Long or String values they are stored as.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType

/**
 * remote_task_id and remote_version_id are Int here but stored as Long, and failure_message may be
 * null.
 */
data class OperationEntity(
    val id: Long,
    val group_id: Long,
    val app_id: Long,
    val version_id: Long,
    val type: sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType,
    val priority: sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority,
    val status: sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus,
    val created_at: Instant,
    val updated_at: Instant,
    val remote_task_id: Int,
    val remote_version_id: Int,
    val failure_message: String?
) {
    /**
     * Each adapter converts one column: the timestamps round-trip as String, the rest as Long.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType, Long>,
        val priorityAdapter: ColumnAdapter<sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority, Long>,
        val statusAdapter: ColumnAdapter<sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus, Long>,
        val created_atAdapter: ColumnAdapter<Instant, String>,
        val updated_atAdapter: ColumnAdapter<Instant, String>,
        val remote_task_idAdapter: ColumnAdapter<Int, Long>,
        val remote_version_idAdapter: ColumnAdapter<Int, Long>
    )
}
