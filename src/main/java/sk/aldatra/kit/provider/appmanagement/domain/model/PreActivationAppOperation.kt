package sk.aldatra.kit.provider.appmanagement.domain.model

/**
 * Model representing a pre-activation application-related operation.
 *
 * This shares data from [AppOperation].
 *
 * @property productName The name or identifier of the product associated with the application.
 * @property packageName The package name of the application to be managed.
 * @property versionName The human-readable version name of the application to be managed.
 * @property versionCode The numeric version code of the application to be managed, or null if not applicable.
 * @property operationType The type of operation to be performed.
 */
data class PreActivationAppOperation(
    override val productName: String,
    override val packageName: String,
    override val versionName: String,
    override val versionCode: Long?,
    override val operationType: OperationType,
    override val fileRemoteSource: FileRemoteSource,
) : AppOperation
