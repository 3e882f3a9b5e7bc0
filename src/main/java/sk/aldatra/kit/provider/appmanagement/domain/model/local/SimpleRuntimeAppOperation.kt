/*
 * Gathers an operation's id, optional file id, app and package names, version code, type, status,
 * priority and optional file name into one flat, immutable record.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

/**
 * Equality compares all nine fields, and fileId and fileName may each be null on their own.
 */
data class SimpleRuntimeAppOperation(
    val operationId: Operation.Id,
    val fileId: File.Id?,
    val appName: String,
    val packageName: String,
    val versionCode: Long,
    val type: OperationType,
    val status: Operation.Status,
    val priority: OperationPriority,
    val fileName: String?,
)
