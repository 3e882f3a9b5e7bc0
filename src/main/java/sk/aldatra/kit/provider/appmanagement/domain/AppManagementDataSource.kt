/*
 * Declares the storage access that app management is built on: operations, files, apps and
 * versions as raw entities with data-layer statuses, not domain types. Lookups are one-shot
 * suspend selects that return null when nothing matches. Three list views are exposed as Flows of
 * Resource, with failures typed as FailureType.Database. Writes are inserts that return a Long,
 * plus targeted updates of file status, expected file size and operation status.
 */
package sk.aldatra.kit.provider.appmanagement.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.appmanagement.AppEntity
import sk.aldatra.kit.provider.appmanagement.DownloadableFileResourceView
import sk.aldatra.kit.provider.appmanagement.FileEntity
import sk.aldatra.kit.provider.appmanagement.OperationEntity
import sk.aldatra.kit.provider.appmanagement.RuntimeAppOperationToBeProcessedOrRecoveredView
import sk.aldatra.kit.provider.appmanagement.SelectLastGroupId
import sk.aldatra.kit.provider.appmanagement.SelectRemoteIdentifiersById
import sk.aldatra.kit.provider.appmanagement.SimpleAppOperationView
import sk.aldatra.kit.provider.appmanagement.VersionEntity
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType
import sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus
import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface AppManagementDataSource {

    suspend fun selectIsDownloadingInProgress(): Boolean

    suspend fun selectIsAppOperationInProgress(): Boolean

    suspend fun selectHasPendingDownloads(): Boolean

    /**
     * Unlike the suspend selects, these view queries come back as a Flow, so a collector receives
     * a Resource that carries either the list or a database failure.
     */
    fun getAllSimpleAppOperations(): Flow<Resource<List<SimpleAppOperationView>, FailureType.Database>>

    fun getRuntimeAppOperationsToBeProcessedOrRecovered():
            Flow<Resource<List<RuntimeAppOperationToBeProcessedOrRecoveredView>, FailureType.Database>>

    suspend fun insertOperation(operationEntity: OperationEntity): Long

    suspend fun insertFile(fileEntity: FileEntity): Long

    suspend fun insertApp(app: AppEntity): Long

    suspend fun insertVersion(versionEntity: VersionEntity): Long

    /**
     * The nullable return lets a caller tell a missing app/version-code pair from an existing one
     * before deciding to insert.
     */
    suspend fun selectVersionByAppIdAndVersionCode(appId: Long, versionCode: Long): VersionEntity?

    suspend fun selectAppByPackageName(packageName: String): AppEntity?

    suspend fun selectLastGroupId(): SelectLastGroupId?

    suspend fun selectFileByRemoteSource(fileRemoteSource: FileRemoteSource): FileEntity?

    suspend fun selectOperationsByStatus(status: Array<AppOperationEntityStatus>): List<OperationEntity>

    fun getDownloadableFileResources():
            Flow<Resource<List<DownloadableFileResourceView>, FailureType.Database>>

    /**
     * Null when no operation has this id.
     */
    suspend fun selectOperationRemoteIdentifiersById(operationEntityId: Long): SelectRemoteIdentifiersById?

    suspend fun selectUniqueOperation(
        appId: Long,
        versionId: Long,
        remoteTaskId: Int,
        remoteVersionId: Int,
        operationType: AppOperationEntityType
    ): OperationEntity?

    suspend fun updateFileStatus(
        fileEntityId: Long,
        status: FileEntityStatus
    )

    /**
     * Changes only the expected size, which is kept apart from the status so one can be written
     * without the other.
     */
    suspend fun updateFileExpectedSize(
        fileEntityId: Long,
        expectedSize: Long
    )

    /**
     * message defaults to null, so a status can be set without any text; of the update methods,
     * only this one accepts a message.
     */
    suspend fun updateOperationStatus(
        operationEntityId: Long,
        status: AppOperationEntityStatus,
        message: String? = null
    )
}
