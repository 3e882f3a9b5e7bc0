/*
 * Carries one joined row that lists an operation with its group, status, type and target app
 * package name; file_name may be null.
 */
package sk.aldatra.kit.provider.appmanagement

import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType

data class RuntimeAppOperationToBeProcessedOrRecoveredView(
    val group_id: Long,
    val operation_status: sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus,
    val app_package_name: String,
    val operation_id: Long,
    val operation_type: sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType,
    val file_name: String?
)
