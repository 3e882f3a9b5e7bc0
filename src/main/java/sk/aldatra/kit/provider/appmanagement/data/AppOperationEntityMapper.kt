/*
 * Converts the domain models (operations, apps, versions, files and runtime operation summaries)
 * to the persistence entities and query-row types, and converts those rows back. Typed Id wrappers
 * are unwrapped through .value on the way to storage and rebuilt from raw columns on the way back.
 * Every enum is translated constant by constant in a when expression with no else branch, so
 * adding a constant to a source enum stops compilation until that mapper handles it. The list
 * extensions map rows one by one and keep their order, and the functions hold no state, so they
 * can be called in any order.
 */
package sk.aldatra.kit.provider.appmanagement.data

import sk.aldatra.kit.provider.appmanagement.AppEntity
import sk.aldatra.kit.provider.appmanagement.DownloadableFileResourceView
import sk.aldatra.kit.provider.appmanagement.FileEntity
import sk.aldatra.kit.provider.appmanagement.OperationEntity
import sk.aldatra.kit.provider.appmanagement.RuntimeAppOperationToBeProcessedOrRecoveredView
import sk.aldatra.kit.provider.appmanagement.SelectLastGroupId
import sk.aldatra.kit.provider.appmanagement.SelectRemoteIdentifiersById
import sk.aldatra.kit.provider.appmanagement.SimpleAppOperationView
import sk.aldatra.kit.provider.appmanagement.VersionEntity
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType
import sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus
import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.local.App
import sk.aldatra.kit.provider.appmanagement.domain.model.local.DownloadableFileResource
import sk.aldatra.kit.provider.appmanagement.domain.model.local.File
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.RuntimeAppOperationToBeProcessedOrRecovered
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Version

/**
 * Unwraps the four ids and converts type, priority and status through the enum mappers further
 * down. Timestamps, remote identifiers and the failure message are passed through unchanged.
 * Because each enum pair maps constants of the same name both ways, toOperation rebuilds an
 * Operation with the same field values.
 */
fun Operation.toOperationEntity(): OperationEntity = OperationEntity(
    id = id.value,
    group_id = groupId.value,
    app_id = appId.value,
    version_id = versionId.value,
    type = type.toAppOperationEntityType(),
    priority = priority.toAppOperationEntityPriority(),
    status = status.toAppOperationEntityStatus(),
    created_at = createdAt,
    updated_at = updatedAt,
    remote_task_id = remoteTaskId,
    remote_version_id = remoteVersionId,
    failure_message = failureMessage
)

/**
 * Inverse of toOperationEntity. Each raw id column is wrapped in the Id type of its own model:
 * app_id goes into App.Id and version_id into Version.Id, not into Operation ids. The enum columns
 * are converted through the private mappers at the end of this file.
 */
fun OperationEntity.toOperation(): Operation = Operation(
    id = Operation.Id(id),
    groupId = Operation.GroupId(group_id),
    appId = App.Id(app_id),
    versionId = Version.Id(version_id),
    type = type.toOperationType(),
    priority = priority.toOperationPriority(),
    status = status.toOperationStatus(),
    createdAt = created_at,
    updatedAt = updated_at,
    remoteTaskId = remote_task_id,
    remoteVersionId = remote_version_id,
    failureMessage = failure_message
)

/**
 * Maps the seven statuses by name, one to one. A status added to Operation.Status needs a branch
 * here, and a matching constant with a reverse branch in
 * AppOperationEntityStatus.toOperationStatus so that stored rows can be read back.
 */
fun Operation.Status.toAppOperationEntityStatus(): AppOperationEntityStatus = when (this) {
    Operation.Status.PENDING -> AppOperationEntityStatus.PENDING
    Operation.Status.PREPARED -> AppOperationEntityStatus.PREPARED
    Operation.Status.IN_PROGRESS -> AppOperationEntityStatus.IN_PROGRESS
    Operation.Status.SUCCESS -> AppOperationEntityStatus.SUCCESS
    Operation.Status.FAILED -> AppOperationEntityStatus.FAILED
    Operation.Status.POSTPONED -> AppOperationEntityStatus.POSTPONED
    Operation.Status.COMPLETED -> AppOperationEntityStatus.COMPLETED
}

// region SelectLastGroupId to Operation.GroupId

fun SelectLastGroupId.toOperationGroupId(): Operation.GroupId =
    Operation.GroupId(MAX ?: 0L)

// endregion

// region App to app entity
fun App.toAppEntity(): AppEntity = AppEntity(
    id = id.value,
    name = name,
    package_name = packageName
)
// endregion

// region Version to version entity
fun Version.toVersionEntity(): VersionEntity = VersionEntity(
    id = id.value,
    app_id = appId.value,
    name = name,
    code = code
)
// endregion

// region File to file entity
fun File.toFileEntity(): FileEntity = FileEntity(
    id = id.value,
    version_id = versionId.value,
    remote_name = remoteSource.fileName,
    remote_url = remoteSource.url,
    expected_size = remoteSource.expectedSize,
    status = status.toFileEntityStatus()
)
// endregion

// region FileEntity to File
fun FileEntity.toFile(): File = File(
    id = File.Id(id),
    versionId = Version.Id(version_id),
    remoteSource = FileRemoteSource(
        fileName = remote_name,
        url = remote_url,
        expectedSize = expected_size
    ),
    status = status.toFileStatus()
)
// endregion

// region SelectRemoteIdentifiersById to pair of remote task id and remote version id
fun SelectRemoteIdentifiersById.toOperationRemoteIdentifiers(): Pair<Int, Int> =
    Pair(remote_task_id, remote_version_id)
// endregion

// region RuntimeAppOperationToBeProcessedOrRecoveredView to RuntimeAppOperationToBeProcessedOrRecovered
fun List<RuntimeAppOperationToBeProcessedOrRecoveredView>.toRuntimeAppOperationToBeProcessedOrRecoveredList(): List<RuntimeAppOperationToBeProcessedOrRecovered> =
    map { it.toRuntimeAppOperationToBeProcessed() }

/**
 * Builds the domain object from one joined row that carries operation fields together with the
 * app's package name and a file name. Only these five columns are used; status and type go through
 * the same private mappers as full operations.
 */
private fun RuntimeAppOperationToBeProcessedOrRecoveredView.toRuntimeAppOperationToBeProcessed(): RuntimeAppOperationToBeProcessedOrRecovered =
    RuntimeAppOperationToBeProcessedOrRecovered(
        operationId = Operation.Id(operation_id),
        operationStatus = operation_status.toOperationStatus(),
        type = operation_type.toOperationType(),
        packageName = app_package_name,
        fileName = file_name
    )
// endregion

// region SimpleAppOperationView to SimpleRuntimeAppOperation
fun List<SimpleAppOperationView>.toSimpleRuntimeAppOperationList(): List<SimpleRuntimeAppOperation> =
    map { it.toSimpleRuntimeAppOperation() }

/**
 * file_id is nullable here. When it is null the result's fileId is null, and when it is present it
 * is wrapped in File.Id; the operation id is always wrapped. Priority is converted as well as type
 * and status, so changes to any of those three enums affect this row mapping.
 */
private fun SimpleAppOperationView.toSimpleRuntimeAppOperation(): SimpleRuntimeAppOperation =
    SimpleRuntimeAppOperation(
        operationId = Operation.Id(operation_id),
        fileId = file_id?.let { File.Id(it) },
        appName = app_name,
        packageName = app_package_name,
        versionCode = version_code,
        type = operation_type.toOperationType(),
        status = operation_status.toOperationStatus(),
        priority = operation_priority.toOperationPriority(),
        fileName = file_name
    )
// endregion

// region AppOperationEntityStatus to OperationStatus
private fun AppOperationEntityStatus.toOperationStatus(): Operation.Status = when (this) {
    // Reverse of toAppOperationEntityStatus. Every stored status has a domain counterpart of the
    // same name, so a row's status survives a round trip unchanged.
    AppOperationEntityStatus.PENDING -> Operation.Status.PENDING
    AppOperationEntityStatus.PREPARED -> Operation.Status.PREPARED
    AppOperationEntityStatus.IN_PROGRESS -> Operation.Status.IN_PROGRESS
    AppOperationEntityStatus.SUCCESS -> Operation.Status.SUCCESS
    AppOperationEntityStatus.FAILED -> Operation.Status.FAILED
    AppOperationEntityStatus.POSTPONED -> Operation.Status.POSTPONED
    AppOperationEntityStatus.COMPLETED -> Operation.Status.COMPLETED
}
// endregion

// region AppOperationEntityPriority to OperationPriority
private fun AppOperationEntityPriority.toOperationPriority(): OperationPriority = when (this) {
    // Maps the four priority levels by name; the domain-to-entity direction is
    // toAppOperationEntityPriority at the end of this file.
    AppOperationEntityPriority.LOW -> OperationPriority.LOW
    AppOperationEntityPriority.NORMAL -> OperationPriority.NORMAL
    AppOperationEntityPriority.HIGH -> OperationPriority.HIGH
    AppOperationEntityPriority.FORCE -> OperationPriority.FORCE
}
// endregion

// region DownloadableFileResourceView to DownloadableFileResource
fun List<DownloadableFileResourceView>.toDownloadableFileResourceList(): List<DownloadableFileResource> =
    map { it.toDownloadableFileResource() }

/**
 * Unlike the simple operation row, file_id is wrapped here without a null check, so each
 * downloadable resource row is expected to carry a file id. The URL column file_url becomes url,
 * and only the operation's status is carried over.
 */
private fun DownloadableFileResourceView.toDownloadableFileResource(): DownloadableFileResource =
    DownloadableFileResource(
        fileId = File.Id(file_id),
        operationId = Operation.Id(operation_id),
        fileName = file_name,
        url = file_url,
        operationStatus = operation_status.toOperationStatus()
    )
// endregion

// region FileStatus to FileEntityStatus
fun File.Status.toFileEntityStatus(): FileEntityStatus = when (this) {
    // Maps the five file states by name and is public, so code that updates a file's status can
    // convert it without building a whole FileEntity.
    File.Status.NOT_DOWNLOADED -> FileEntityStatus.NOT_DOWNLOADED
    File.Status.DOWNLOADING -> FileEntityStatus.DOWNLOADING
    File.Status.DOWNLOADED -> FileEntityStatus.DOWNLOADED
    File.Status.DOWNLOAD_FAILED -> FileEntityStatus.DOWNLOAD_FAILED
    File.Status.DELETED -> FileEntityStatus.DELETED
}
// endregion

// region FileEntityStatus to FileStatus
private fun FileEntityStatus.toFileStatus(): File.Status = when (this) {
    // Used only by FileEntity.toFile. A new FileEntityStatus constant has to be added here before
    // stored files with that status can be read.
    FileEntityStatus.NOT_DOWNLOADED -> File.Status.NOT_DOWNLOADED
    FileEntityStatus.DOWNLOADING -> File.Status.DOWNLOADING
    FileEntityStatus.DOWNLOADED -> File.Status.DOWNLOADED
    FileEntityStatus.DOWNLOAD_FAILED -> File.Status.DOWNLOAD_FAILED
    FileEntityStatus.DELETED -> File.Status.DELETED
}
// endregion

// region OperationType to AppOperationEntityType
fun OperationType.toAppOperationEntityType(): AppOperationEntityType = when (this) {
    // Public so that callers filtering or writing by operation type can work with the stored form
    // directly; each of the three types maps to the constant of the same name.
    OperationType.INSTALL -> AppOperationEntityType.INSTALL
    OperationType.UPDATE -> AppOperationEntityType.UPDATE
    OperationType.UNINSTALL -> AppOperationEntityType.UNINSTALL
}
// endregion

// region AppOperationEntityType to OperationType
private fun AppOperationEntityType.toOperationType(): OperationType = when (this) {
    // Shared by toOperation and both runtime row mappers, so a change here alters how type is read
    // in all three places.
    AppOperationEntityType.INSTALL -> OperationType.INSTALL
    AppOperationEntityType.UPDATE -> OperationType.UPDATE
    AppOperationEntityType.UNINSTALL -> OperationType.UNINSTALL
}
// endregion

// region OperationPriority to AppOperationEntityPriority
private fun OperationPriority.toAppOperationEntityPriority(): AppOperationEntityPriority = when (this) {
    // Private and called only from toOperationEntity. It pairs with
    // AppOperationEntityPriority.toOperationPriority so that priority makes an exact round trip
    // through storage.
    OperationPriority.LOW -> AppOperationEntityPriority.LOW
    OperationPriority.NORMAL -> AppOperationEntityPriority.NORMAL
    OperationPriority.HIGH -> AppOperationEntityPriority.HIGH
    OperationPriority.FORCE -> AppOperationEntityPriority.FORCE
}
// endregion
