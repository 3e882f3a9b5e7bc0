/*
 * Bundles one app operation with its app name, package name, version code, task and version ids,
 * and optional file and failure details into one immutable value.
 */
package sk.aldatra.kit.provider.appmanagement

import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType

/**
 * Only file_id, file_name and operation_failure_message may be null; every other field must be
 * set.
 */
data class SimpleAppOperationView(
    val app_name: String,
    val app_package_name: String,
    val version_code: Long,
    val operation_type: AppOperationEntityType,
    val operation_status: AppOperationEntityStatus,
    val operation_priority: AppOperationEntityPriority,
    val operation_id: Long,
    val file_id: Long?,
    val file_name: String?,
    val operation_task_id: Int,
    val operation_version_id: Int,
    val operation_failure_message: String?,
)
