/*
 * Gives a closed tree of failure kinds that results can carry. A general case sits at the root,
 * with branches for network, database, platform and a native device protocol. The platform branch
 * is split further into installation, update and uninstallation. Because every level is sealed, a
 * when without an else branch must name each case, so adding a case stops such whens from
 * compiling until they handle it.
 */
package sk.aldatra.kit.tool.common.model

/**
 * Why an operation failed. Each area has its own cases; the general ones carry the throwable that
 * caused them.
 */
sealed interface FailureType {
    /**
     * The root case and Platform.General allow a null throwable; the network, database and
     * native-protocol general cases require one.
     */
    data class General(val throwable: Throwable? = null) : FailureType

    sealed interface Network : FailureType {
        data class General(val throwable: Throwable) : Network
        /**
         * Cases that carry no data are data objects: each has one instance, compares by identity
         * and prints its own name.
         */
        data object NetworkUnavailable : Network
        data object InternetPermissionDenied : Network
        data object BadRequest : Network
        data object ClientRequest : Network
        data object NotFound : Network
        data object NoContent : Network
        data object ServerResponse : Network
        data object Unauthorized : Network
    }

    sealed interface Database : FailureType {
        data class General(val throwable: Throwable) : Database
    }

    sealed interface Platform : FailureType {
        data class General(val throwable: Throwable? = null) : Platform
        data object FileNotFound : Platform
        data object InsufficientStorage : Platform
        data object NotSupportedBySdk : Platform

        sealed interface Installation : Platform {
            data object General : Installation
            data object AlreadyExists : Installation
            data object InvalidApplicationPackage : Installation
        }

        sealed interface Update : Platform {
            data object General : Update
            data object UpdateIncompatible : Update
        }

        sealed interface Uninstallation : Platform {
            data object General : Uninstallation
            data object Aborted : Uninstallation
        }
    }

    sealed interface NativeProtocol : FailureType {
        data class General(val throwable: Throwable) : NativeProtocol
        data class CommunicationError(val message: String? = null) : NativeProtocol
        data class UnexpectedResult(val message: String? = null) : NativeProtocol
        /**
         * The flag is a data-class property, so two OutOfPaper values with different flags are not
         * equal; the same holds for CannotBePerformed.
         */
        data class OutOfPaper(val printingWillContinue: Boolean) : NativeProtocol
        data class CannotBePerformed(val printingWillContinue: Boolean) : NativeProtocol
        data object BlockingSituation : NativeProtocol
        data object LicenseIssue : NativeProtocol
        data object DailyClosureRequired : NativeProtocol
        data object HostConnectTimeout : NativeProtocol
        data object HostResponseTimeout : NativeProtocol
        data object HostUnavailable : NativeProtocol
        data object CardPaymentNotFound : NativeProtocol
        data object CardPaymentInProgressException : NativeProtocol
        data object CardPaymentDenied : NativeProtocol
        data object SerialDeviceNotConnected : NativeProtocol
        data object InvalidParameters : NativeProtocol
    }
}
