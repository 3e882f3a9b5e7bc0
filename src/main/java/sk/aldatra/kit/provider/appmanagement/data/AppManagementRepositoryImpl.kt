/*
 * Maps the data source's entity flows into domain lists wrapped in Resource, and records a runtime
 * app operation by upserting its app, version, file and operation rows. createOrUpdateAppOperation
 * must resolve them in a fixed order: the app id keys the version lookup, the version id goes into
 * a newly inserted file row, and the file outcome picks the operation status. Shared status-update
 * helpers serve both that upsert and the combined file-and-operation update. Install, update and
 * uninstall are passed straight to the platform manager.
 */
package sk.aldatra.kit.provider.appmanagement.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementDataSource
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.App
import sk.aldatra.kit.provider.appmanagement.domain.model.local.DownloadableFileResource
import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.RuntimeAppOperationToBeProcessedOrRecovered
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Version
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DoesAppPackageFileExistUseCase
import sk.aldatra.kit.provider.platform.config.domain.PlatformManager
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * The dispatcher is used only by flowOn in the three flow getters; the suspend methods run on
 * whatever context calls them.
 */
internal class AppManagementRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val appManagementDataSource: AppManagementDataSource,
    private val platformManager: PlatformManager,
    private val doesAppPackageFileExistUseCase: DoesAppPackageFileExistUseCase,
) : AppManagementRepository {

    /**
     * Created on first use; the tag is the class name.
     */
    private val log by lazy { Logging("AppManagementRepositoryImpl") }

    /**
     * Success data goes through the list mapper and Loading passes through unchanged. flowOn moves
     * the upstream collection and this mapping onto the default dispatcher.
     */
    override fun getDownloadableFileResources(): Flow<Resource<List<DownloadableFileResource>, FailureType.Database>> =
        appManagementDataSource.getDownloadableFileResources()
            .map { resource ->
                when (resource) {
                    is Resource.Success -> {
                        Resource.Success(resource.data.toDownloadableFileResourceList())
                    }

                    is Resource.Failure -> {
                        // A new Failure is built because the wrapped data type changes, so only
                        // the failure type carries over.
                        Resource.Failure(resource.type)
                    }

                    Resource.Loading -> Resource.Loading
                }
            }
            .flowOn(defaultCoroutineDispatcher)

    /**
     * Same mapping pattern as getDownloadableFileResources, applied to all simple operations.
     */
    override fun getSimpleRuntimeAppOperations(): Flow<Resource<List<SimpleRuntimeAppOperation>, FailureType.Database>> =
        appManagementDataSource.getAllSimpleAppOperations()
            .map { resource ->
                when (resource) {
                    is Resource.Success -> {
                        Resource.Success(resource.data.toSimpleRuntimeAppOperationList())
                    }

                    is Resource.Failure -> {
                        Resource.Failure(resource.type)
                    }

                    Resource.Loading -> Resource.Loading
                }
            }
            .flowOn(defaultCoroutineDispatcher)

    /**
     * Same mapping pattern again, over the operations the data source lists as still to be
     * processed or recovered.
     */
    override fun getRuntimeAppOperationsToBeProcessedOrRecovered(): Flow<Resource<List<RuntimeAppOperationToBeProcessedOrRecovered>, FailureType.Database>> =
        appManagementDataSource.getRuntimeAppOperationsToBeProcessedOrRecovered()
            .map { resource ->
                when (resource) {
                    is Resource.Success -> {
                        Resource.Success(resource.data.toRuntimeAppOperationToBeProcessedOrRecoveredList())
                    }

                    is Resource.Failure -> {
                        Resource.Failure(resource.type)
                    }

                    Resource.Loading -> Resource.Loading
                }
            }
            .flowOn(defaultCoroutineDispatcher)

    /**
     * Determines the valid file status.
     */
    private fun getValidFileStatus(
        fileName: String,
        expectedSize: Long?,
    ): File.Status =
        when {
            // Without a known size the disk is never checked, so a file whose size is unknown can
            // never count as downloaded.
            expectedSize == null -> File.Status.NOT_DOWNLOADED
            // The use case is given the file name and expected size, and only a true result yields
            // DOWNLOADED.
            doesAppPackageFileExistUseCase(
                fileName,
                expectedSize
            ) -> File.Status.DOWNLOADED

            else -> File.Status.NOT_DOWNLOADED
        }

    // App management

    override suspend fun getNextGroupId(): Operation.GroupId {
        // The next id is the last stored group id plus one. With no stored group it is 0 + 1 = 1;
        // after group 41 it is 42.
        return (appManagementDataSource.selectLastGroupId()
            ?.toOperationGroupId()?.value ?: 0L)
            .inc()
            .let(Operation::GroupId)
    }

    /**
     * The groupId is used only when a new operation row is inserted, because a matching existing
     * operation keeps its own group.
     */
    override suspend fun createOrUpdateAppOperation(
        groupId: Operation.GroupId,
        runtimeAppOperation: RuntimeAppOperation,
    ): Operation.Id {
        // App upsert
        val appId: App.Id =
            appManagementDataSource.selectAppByPackageName(runtimeAppOperation.packageName)?.let {
                // An existing app is matched by package name alone, and its stored name is left as
                // is even if productName differs.
                App.Id(it.id)
            } ?: run {
                // Id 0 is only a placeholder; the id used afterwards is the one insertApp returns.
                val app = App(
                    id = App.Id(0L),
                    name = runtimeAppOperation.productName,
                    packageName = runtimeAppOperation.packageName,
                )
                val newId = App.Id(appManagementDataSource.insertApp(app.toAppEntity()))
                log { Event.Info.All("New app with id: $newId created.") }
                newId
            }

        // Version upsert
        val versionId: Version.Id =
            appManagementDataSource.selectVersionByAppIdAndVersionCode(
                appId.value,
                runtimeAppOperation.versionCode ?: -1L
            )?.let {
                Version.Id(it.id)
            } ?: run {
                // The code falls back to -1 exactly as in the lookup above, so a later operation
                // with a null versionCode finds this same row.
                val version = Version(
                    id = Version.Id(0L),
                    appId = appId,
                    name = runtimeAppOperation.versionName,
                    code = runtimeAppOperation.versionCode ?: -1L,
                )
                val newId = Version.Id(appManagementDataSource.insertVersion(version.toVersionEntity()))
                log { Event.Info.All("New version with id: $newId created.") }
                newId
            }

        // File upsert
        val isUninstall = runtimeAppOperation.operationType == OperationType.UNINSTALL
        // Uninstall skips the file table entirely, so no file row is read, created or updated for
        // it.
        val isFileProcessed = if (isUninstall) {
            true // uninstall do not require file processing/downloading
        } else {
            // An existing file is matched by remote source, and its versionId is not changed even
            // when this operation has a different version.
            appManagementDataSource.selectFileByRemoteSource(runtimeAppOperation.fileRemoteSource)
                ?.let { fileEntity ->
                    val fileId = File.Id(fileEntity.id)
                    val file = fileEntity.toFile()
                    // A stored size is filled in only when it is missing and the incoming one is
                    // known, and a stored non-null size is never overwritten. Example: stored null
                    // and incoming 1024 writes 1024 and checks the disk against 1024.
                    val expectedSize = if (
                        file.remoteSource.expectedSize == null &&
                        runtimeAppOperation.fileRemoteSource.expectedSize != null
                    ) {
                        // Update to expected size
                        appManagementDataSource.updateFileExpectedSize(
                            fileEntityId = fileId.value,
                            expectedSize = runtimeAppOperation.fileRemoteSource.expectedSize,
                        )
                        val newExpectedSize = runtimeAppOperation.fileRemoteSource.expectedSize
                        log {
                            Event.Info.All("File with id: $fileId updated with expected size: $newExpectedSize.")
                        }
                        newExpectedSize
                    } else {
                        file.remoteSource.expectedSize
                    }

                    // The status is recomputed from the disk on each call, so a file marked
                    // DOWNLOADED that no longer matches reverts to NOT_DOWNLOADED.
                    val newStatus = getValidFileStatus(
                        fileName = file.remoteSource.fileName,
                        expectedSize = expectedSize,
                    )
                    // The status is written only when it changed, which avoids a redundant update.
                    if (file.status != newStatus) {
                        // Update file status if needed
                        updateFileStatus(
                            fileId = fileId,
                            status = newStatus,
                        )
                        log { Event.Info.All("File with id: $fileId updated to status: $newStatus.") }
                    }
                    // The file counts as processed only when it is on disk with the expected size
                    // right now.
                    newStatus == File.Status.DOWNLOADED
                } ?: run {
                // The initial status of a new row reflects the disk, so a file already present is
                // stored as DOWNLOADED.
                val status = getValidFileStatus(
                    fileName = runtimeAppOperation.fileRemoteSource.fileName,
                    expectedSize = runtimeAppOperation.fileRemoteSource.expectedSize,
                )
                val file = File(
                    id = File.Id(0L),
                    versionId = versionId,
                    remoteSource = runtimeAppOperation.fileRemoteSource,
                    status = status,
                )
                val newId = File.Id(appManagementDataSource.insertFile(file.toFileEntity()))
                log { Event.Info.All("New file with id: $newId created.") }
                // A newly inserted file counts as not processed whatever its stored status, so a
                // new install or update stays PENDING on this call.
                false
            }
        }

        // Operation upsert
        val isFileProcessingNeeded = (runtimeAppOperation.operationType == OperationType.INSTALL ||
                runtimeAppOperation.operationType == OperationType.UPDATE)
        // Uninstall, or an install or update whose file is processed, becomes PREPARED, and
        // everything else becomes PENDING. Example: an UPDATE whose file is on disk with the
        // expected size becomes PREPARED, while an INSTALL with a freshly inserted file becomes
        // PENDING.
        val desiredStatus = if (isUninstall || (isFileProcessingNeeded && isFileProcessed)) {
            Operation.Status.PREPARED
        } else {
            Operation.Status.PENDING
        }
        val operationTypeEntity = runtimeAppOperation.operationType.toAppOperationEntityType()
        // An operation is unique by app, version, remote task id, remote version id and type. When
        // one matches, only its status is synced, and its priority, group and timestamps stay as
        // stored.
        return appManagementDataSource.selectUniqueOperation(
            appId = appId.value,
            versionId = versionId.value,
            remoteTaskId = runtimeAppOperation.taskId,
            remoteVersionId = runtimeAppOperation.versionId,
            operationType = operationTypeEntity,
        )?.let { operationEntity ->
            val operationId = Operation.Id(operationEntity.id)
            // A null mapping throws IllegalStateException, after the app, version and file writes
            // above have already happened.
            val operation = operationEntity.toOperation()
                ?: error("Operation with id: $operationId not found.")
            if (operation.status != desiredStatus) {
                // Update operation status if needed
                updateOperationStatus(
                    operationId = operationId,
                    status = desiredStatus,
                )
                log {
                    Event.Info.All("Operation with id: $operationId updated to status: $desiredStatus.")
                }
            }
            operationId
        } ?: run {
            // On creation the updated timestamp is set equal to the created one.
            val timestampCreated = Instant.fromEpochMilliseconds(System.currentTimeMillis())
            // A new operation starts with no failure message and with its status already chosen
            // from the file outcome.
            val operation = Operation(
                id = Operation.Id(0L),
                groupId = groupId,
                appId = appId,
                versionId = versionId,
                type = runtimeAppOperation.operationType,
                priority = runtimeAppOperation.priority,
                status = desiredStatus,
                createdAt = timestampCreated,
                updatedAt = timestampCreated,
                remoteTaskId = runtimeAppOperation.taskId,
                remoteVersionId = runtimeAppOperation.versionId,
                failureMessage = null,
            )
            val newId = Operation.Id(appManagementDataSource.insertOperation(operation.toOperationEntity()))
            log { Event.Info.All("New operation in group(id=$groupId) with id: $newId created.") }
            newId
        }
    }

    /**
     * The file status is written before the operation status, so if the second write throws, the
     * first one stays.
     */
    override suspend fun updateFileStatusAndOperationStatus(
        operationId: Operation.Id,
        fileId: File.Id,
        fileStatus: File.Status,
        operationStatus: Operation.Status,
        message: String?,
    ) {
        updateFileStatus(fileId, fileStatus)
        updateOperationStatus(operationId, operationStatus, message)
    }

    /**
     * Returns null when no row matches and logs that as critical; otherwise the pair is whatever
     * toOperationRemoteIdentifiers builds.
     */
    override suspend fun getAppOperationRemoteIdentifiersById(operationId: Operation.Id): Pair<Int, Int>? {
        return appManagementDataSource.selectOperationRemoteIdentifiersById(
            operationId.value
        )
            ?.let {
                it.toOperationRemoteIdentifiers()
            } ?: run {
            log { Event.Info.Critical("Operation with id: $operationId not found.") }
            null
        }
    }

    /**
     * Each domain status is converted to its entity form before the query, and the rows are mapped
     * back to domain operations.
     */
    override suspend fun getAppOperationsByStatus(status: Array<Operation.Status>): List<Operation> {
        return appManagementDataSource.selectOperationsByStatus(status.map { it.toAppOperationEntityStatus() }
            .toTypedArray())
            .map { it.toOperation() }
    }

    /**
     * Takes no message; only the status is converted and written.
     */
    override suspend fun updateFileStatus(fileId: File.Id, status: File.Status) {
        appManagementDataSource.updateFileStatus(fileId.value, status.toFileEntityStatus())
    }

    /**
     * The upsert calls this without a message, while updateFileStatusAndOperationStatus forwards
     * its own.
     */
    override suspend fun updateOperationStatus(
        operationId: Operation.Id,
        status: Operation.Status,
        message: String?,
    ) {
        appManagementDataSource.updateOperationStatus(
            operationId.value,
            status.toAppOperationEntityStatus(),
            message
        )
    }

    /**
     * This check and the two after it are answered entirely by data source queries, with no
     * mapping.
     */
    override suspend fun hasPendingDownloads(): Boolean {
        return appManagementDataSource.selectHasPendingDownloads()
    }

    override suspend fun isDownloadingInProgress(): Boolean {
        return appManagementDataSource.selectIsDownloadingInProgress()
    }

    override suspend fun isAppOperationInProgress(): Boolean {
        return appManagementDataSource.selectIsAppOperationInProgress()
    }

    // PlatformManager delegation

    override fun install(path: Path) = platformManager.installApp(path)

    /**
     * Delegates directly to the platform manager, like install and uninstall, and writes no
     * operation or file status here.
     */
    override fun update(path: Path) = platformManager.updateApp(path)

    override fun uninstall(packageName: String) = platformManager.uninstallApp(packageName)
}
