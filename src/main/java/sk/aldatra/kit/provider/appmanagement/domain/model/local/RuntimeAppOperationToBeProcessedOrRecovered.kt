/*
 * Holds an operation's id, status and type with its package name and optional file name as one
 * immutable value.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

/**
 * As a data class, equality, hashing and copy cover all five fields.
 */
data class RuntimeAppOperationToBeProcessedOrRecovered(
    val operationId: Operation.Id,
    val operationStatus: Operation.Status,
    val type: OperationType,
    val packageName: String,
    val fileName: String?,
)
