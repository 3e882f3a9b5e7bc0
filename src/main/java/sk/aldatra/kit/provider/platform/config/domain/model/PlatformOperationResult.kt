/*
 * Models the outcome of a platform operation as a closed hierarchy: one Success object, or a
 * Failure that is either a general case or falls into an update, installation, uninstallation or
 * device-engine category. Since each level is sealed, a when over it can be exhaustive and may
 * match a whole category or a single case.
 */
package sk.aldatra.kit.provider.platform.config.domain.model

sealed interface PlatformOperationResult {
    data object Success : PlatformOperationResult

    /**
     * Every case below is a Failure, so one check for Failure catches all of them.
     */
    sealed interface Failure : PlatformOperationResult {
        data object FileNotFound : Failure
        /**
         * This is the only failure that carries data; both fields default to null, and as a data
         * class two instances are equal when code and message match.
         */
        data class General(
            val errorCode: Int? = null,
            val message: String? = null
        ) : Failure

        sealed interface Update : Failure {
            data object BaseError : Update
        }
        sealed interface Installation : Failure {
            data object BaseError : Installation
            data object InsufficientStorage : Installation
            data object Dexopt : Installation
            data object DuplicatePackage : Installation
            data object NoSharedUser : Installation
            data object UpdateIncompatible : Installation
            data object SharedUserIncompatible : Installation
            data object MissingSharedLibrary : Installation
            data object ReplaceDeleteFailed : Installation
            data object InvalidUri : Installation
            data object InvalidAppPackage : Installation
            data object AlreadyExists : Installation
        }
        sealed interface Uninstallation : Failure {
            data object BaseError : Uninstallation
            data object OwnerBlocked : Uninstallation
            data object UserRestricted : Uninstallation
            data object InternalError : Uninstallation
            data object Aborted : Uninstallation
            data object DevicePolicyManager : Uninstallation
        }
        sealed interface DeviceEngine : Failure {
            data object PlatformNotFound : DeviceEngine
            data object SoundDeviceNotFound : DeviceEngine
            data object Unsupported : DeviceEngine
            data object NotFound : DeviceEngine
        }
    }
}
