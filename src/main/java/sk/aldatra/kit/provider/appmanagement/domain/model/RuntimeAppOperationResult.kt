package sk.aldatra.kit.provider.appmanagement.domain.model

/**
 * Data class representing the result of a runtime application operation.
 *
 * This class contains information about the task, version, status, and an optional message
 * related to the result of the operation.
 *
 * @property taskId A unique identifier for the task associated with the operation.
 * @property versionId A unique identifier for the specific version of the application to be managed.
 * @property status The status of the operation.
 * @property message An optional message providing additional information or context about the result of the operation.
 */
data class RuntimeAppOperationResult(
    val taskId: Int,
    val versionId: Int,
    val status: Status,
    val message: String? = null
) {
    /**
     * Represents the status of the runtime application operation.
     *
     * Possible values are [OK], [WAITING_FOR_UPDATE] and [FAILED].
     */
    enum class Status {
        /** The operation was successful. */
        OK,

        /** The operation is waiting for an update. */
        WAITING_FOR_UPDATE,

        /** The operation failed. */
        FAILED
    }
}
