/*
 * Records one action on an app version: its type, priority, group, status and timestamps, the
 * remote task and version ids it maps to, and an optional failure message.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

data class Operation(
    val id: Id,
    val groupId: GroupId,
    val appId: App.Id,
    val versionId: Version.Id,
    val type: OperationType,
    val priority: OperationPriority,
    val status: Status,
    val createdAt: Instant,
    val updatedAt: Instant,
    val remoteTaskId: Int,
    val remoteVersionId: Int,
    val failureMessage: String?,
) {

    @JvmInline
    value class Id(val value: Long)

    /**
     * A separate inline type so a group id cannot be passed where an operation id is expected.
     */
    @JvmInline
    value class GroupId(val value: Long)

    enum class Status {
        PENDING,
        PREPARED,
        IN_PROGRESS,
        SUCCESS,
        FAILED,
        POSTPONED,
        COMPLETED
    }
}
