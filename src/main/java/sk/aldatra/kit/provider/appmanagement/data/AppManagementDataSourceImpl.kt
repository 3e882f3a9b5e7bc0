/*
 * Exposes the app-management database through the AppManagementDataSource interface, running every
 * query on the injected IO dispatcher. Three methods return flows over list queries. The other
 * methods are suspend calls that each run one query and return a single value, a nullable row, a
 * list or nothing. Insert methods share a helper that returns the new row's id. That id is the key
 * the update and select methods take, for example an id from insertFile passed later to
 * updateFileStatus.
 */
package sk.aldatra.kit.provider.appmanagement.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.appmanagement.AppEntity
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase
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
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementDataSource
import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.database.asResourceListFlow

/**
 * Holds no state besides the injected database and dispatcher. Each suspend member switches to the
 * dispatcher before touching the queries, so the query work does not run on the caller's
 * dispatcher.
 */
internal class AppManagementDataSourceImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val database: AppManagementDatabase
) : AppManagementDataSource {

    /**
     * Each call returns a new flow over its query.
     */
    override fun getDownloadableFileResources(): Flow<Resource<List<DownloadableFileResourceView>, FailureType.Database>> =
        database.operationQueries.selectDownloadableFileResources().asResourceListFlow(ioCoroutineDispatcher)

    /**
     * Like the other flow getters, the dispatcher is handed to asResourceListFlow instead of being
     * applied with withContext, because the work happens when the flow is collected.
     */
    override fun getAllSimpleAppOperations(): Flow<Resource<List<SimpleAppOperationView>, FailureType.Database>> =
        database.operationQueries.selectAllSimple().asResourceListFlow(ioCoroutineDispatcher)

    override fun getRuntimeAppOperationsToBeProcessedOrRecovered(): Flow<Resource<List<RuntimeAppOperationToBeProcessedOrRecoveredView>, FailureType.Database>> =
        database.operationQueries.selectAllToBeProcessedOrRecovered().asResourceListFlow(ioCoroutineDispatcher)

    /**
     * Uses executeAsOne rather than the nullable variant, so this query is relied on to yield a
     * row every time.
     */
    override suspend fun selectLastGroupId(): SelectLastGroupId = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectLastGroupId().executeAsOne()
    }

    /**
     * Gives null when no app row has this package name, so callers can decide between insertApp
     * and reusing the found row.
     */
    override suspend fun selectAppByPackageName(packageName: String): AppEntity? =
        withContext(ioCoroutineDispatcher) {
            database.appQueries.selectByPackageName(packageName).executeAsOneOrNull()
        }

    /**
     * The returned id comes from the shared helper at the bottom of the class rather than from the
     * insert call itself.
     */
    override suspend fun insertApp(entity: AppEntity): Long = runAndGetLastInsertRowId {
        database.appQueries.insert(entity)
    }

    override suspend fun insertFile(fileEntity: FileEntity): Long = runAndGetLastInsertRowId {
        database.fileQueries.insert(fileEntity)
    }

    /**
     * The generated query takes the new value first and the row id last, the reverse of this
     * method's parameter order.
     */
    override suspend fun updateFileExpectedSize(fileEntityId: Long, expectedSize: Long) {
        withContext(ioCoroutineDispatcher) {
            database.fileQueries.updateExpectedSize(expectedSize, fileEntityId)
        }
    }

    override suspend fun updateFileStatus(fileEntityId: Long, status: FileEntityStatus) {
        withContext(ioCoroutineDispatcher) {
            database.fileQueries.updateStatus(status, fileEntityId)
        }
    }

    /**
     * Matches on both file name and URL, so the same name served from another URL is treated as a
     * different file.
     */
    override suspend fun selectFileByRemoteSource(fileRemoteSource: FileRemoteSource): FileEntity? = withContext(ioCoroutineDispatcher) {
        database.fileQueries.selectByRemoteSource(
            fileRemoteSource.fileName,
            fileRemoteSource.url
        ).executeAsOneOrNull()
    }

    override suspend fun insertOperation(operationEntity: OperationEntity): Long = runAndGetLastInsertRowId {
        database.operationQueries.insert(operationEntity)
    }

    /**
     * The timestamp is taken here with Clock.System.now() when the write runs, so callers never
     * supply the time themselves.
     */
    override suspend fun updateOperationStatus(
        operationEntityId: Long,
        status: AppOperationEntityStatus,
        message: String?
    ) {
        withContext(ioCoroutineDispatcher) {
            database.operationQueries.updateStatus(
                status,
                message,
                Clock.System.now(),
                operationEntityId
            )
        }
    }

    /**
     * Looks up an operation by all five values together, giving null when no row matches that
     * combination.
     */
    override suspend fun selectUniqueOperation(
        appId: Long,
        versionId: Long,
        remoteTaskId: Int,
        remoteVersionId: Int,
        operationType: AppOperationEntityType
    ): OperationEntity? = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectUnique(
            appId,
            versionId,
            remoteTaskId,
            remoteVersionId,
            operationType
        ).executeAsOneOrNull()
    }

    /**
     * Converts the array to a list because the query takes a collection, e.g. arrayOf(IN_PROGRESS)
     * becomes listOf(IN_PROGRESS).
     */
    override suspend fun selectOperationsByStatus(status: Array<AppOperationEntityStatus>): List<OperationEntity> = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectByStatus(status.toList()).executeAsList()
    }

    override suspend fun selectOperationRemoteIdentifiersById(operationEntityId: Long): SelectRemoteIdentifiersById? = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectRemoteIdentifiersById(operationEntityId).executeAsOneOrNull()
    }

    override suspend fun selectHasPendingDownloads(): Boolean = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectHasPendingDownloads().executeAsOne()
    }

    /**
     * Passes DOWNLOADING as the status the query checks for, so the answer concerns file rows
     * only, not operations.
     */
    override suspend fun selectIsDownloadingInProgress(): Boolean = withContext(ioCoroutineDispatcher) {
        database.fileQueries.selectIsDownloadingInProgress(FileEntityStatus.DOWNLOADING).executeAsOne()
    }

    /**
     * Passes IN_PROGRESS as the operation status the query checks for.
     */
    override suspend fun selectIsAppOperationInProgress(): Boolean = withContext(ioCoroutineDispatcher) {
        database.operationQueries.selectIsInProgress(AppOperationEntityStatus.IN_PROGRESS).executeAsOne()
    }

    override suspend fun insertVersion(versionEntity: VersionEntity): Long = runAndGetLastInsertRowId {
        database.versionQueries.insert(versionEntity)
    }

    /**
     * Gives null when the app has no version row with this version code, e.g. before insertVersion
     * has stored it.
     */
    override suspend fun selectVersionByAppIdAndVersionCode(
        appId: Long,
        versionCode: Long
    ): VersionEntity? = withContext(ioCoroutineDispatcher) {
        database.versionQueries.selectByAppIdAndVersionCode(
            appId,
            versionCode
        ).executeAsOneOrNull()
    }

    // Runs the insert block on the IO dispatcher and returns the id of the inserted row.
    private suspend fun runAndGetLastInsertRowId(block: suspend AppManagementDatabase.() -> Unit): Long =
        database.runAndGetLastInsertRowId(ioCoroutineDispatcher, block)
}
