package sk.aldatra.kit.provider.appmanagement.domain.model

/**
 * Data class representing a runtime application operation.
 *
 * This class extends the [AppOperation] interface and adds additional information specific
 * to runtime operations such as priority and task/version identifiers.
 *
 * @property productName The name or identifier of the product associated with the application.
 * @property packageName The package name of the application to be managed.
 * @property versionName The human-readable version name of the application to be managed.
 * @property versionCode The numeric version code of the application to be managed, or null if not applicable.
 * @property operationType The type of operation to be performed.
 * @property priority The priority of the operation, indicating the importance of executing it.
 * @property taskId A unique identifier for the task associated with the operation.
 * @property versionId A unique identifier for the specific version of the application to be managed.
 */
data class RuntimeAppOperation(
    override val productName: String,
    override val packageName: String,
    override val versionName: String,
    override val versionCode: Long?,
    override val operationType: OperationType,
    override val fileRemoteSource: FileRemoteSource,
    val priority: OperationPriority,
    val taskId: Int,
    val versionId: Int,
) : AppOperation
