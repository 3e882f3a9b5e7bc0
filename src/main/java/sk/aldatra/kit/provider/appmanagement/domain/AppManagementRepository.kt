/*
 * Domain-facing counterpart of AppManagementDataSource: it speaks in Operation, File and their
 * nested Id, Status and GroupId types rather than entities. On top of the data-source-style
 * queries, it creates or updates an operation within a group, hands out group ids and exposes
 * install, update and uninstall as flows. Install and update work from a file Path, and uninstall
 * works from a package name. Their Resource allows any FailureType, not only database failures.
 */
package sk.aldatra.kit.provider.appmanagement.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.DownloadableFileResource
import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.RuntimeAppOperationToBeProcessedOrRecovered
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Keeps and handles state and status of all app management operations.
 */
interface AppManagementRepository {

    suspend fun isDownloadingInProgress(): Boolean

    suspend fun isAppOperationInProgress(): Boolean

    suspend fun hasPendingDownloads(): Boolean

    fun getSimpleRuntimeAppOperations(): Flow<Resource<List<SimpleRuntimeAppOperation>, FailureType.Database>>

    fun getRuntimeAppOperationsToBeProcessedOrRecovered():
            Flow<Resource<List<RuntimeAppOperationToBeProcessedOrRecovered>, FailureType.Database>>

    /**
     * The caller passes in the group id; getNextGroupId is the member here that produces a new
     * one.
     */
    suspend fun createOrUpdateAppOperation(
        groupId: Operation.GroupId,
        runtimeAppOperation: RuntimeAppOperation
    ): Operation.Id

    suspend fun getNextGroupId(): Operation.GroupId

    fun getDownloadableFileResources():
            Flow<Resource<List<DownloadableFileResource>, FailureType.Database>>

    /**
     * The result is a Flow of Resource<Unit, FailureType>, so success carries no value and the
     * outcome arrives in the stream.
     */
    fun install(path: Path): Flow<Resource<Unit, FailureType>>

    fun update(path: Path): Flow<Resource<Unit, FailureType>>

    fun uninstall(packageName: String): Flow<Resource<Unit, FailureType>>

    suspend fun getAppOperationsByStatus(status: Array<Operation.Status>): List<Operation>

    suspend fun updateFileStatus(
        fileId: File.Id,
        status: File.Status
    )

    /**
     * Sets both statuses in one call. The message goes with the operation status, as in
     * updateOperationStatus, since file status updates take no message.
     */
    suspend fun updateFileStatusAndOperationStatus(
        operationId: Operation.Id,
        fileId: File.Id,
        fileStatus: File.Status,
        operationStatus: Operation.Status,
        message: String? = null
    )

    /**
     * Returns the RemoteIdentifiers pair. The nullable result follows
     * selectOperationRemoteIdentifiersById, which returns null for an unknown operation id.
     */
    suspend fun getAppOperationRemoteIdentifiersById(operationId: Operation.Id):
            RemoteIdentifiers?

    suspend fun updateOperationStatus(
        operationId: Operation.Id,
        status: Operation.Status,
        message: String? = null
    )
}
