package sk.aldatra.kit.provider.platform.common.engine

import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult

/**
 * Helper function for converting an integer result code into a PlatformOperationResult.
 */
internal fun Int.toAppOperationResult(): PlatformOperationResult = when (this) {
    -2 -> PlatformOperationResult.Failure.FileNotFound
    in -20111..-20100 -> when (this) {
        -20110 -> PlatformOperationResult.Failure.Installation.ReplaceDeleteFailed
        -20109 -> PlatformOperationResult.Failure.Installation.MissingSharedLibrary
        -20108 -> PlatformOperationResult.Failure.Installation.SharedUserIncompatible
        -20107 -> PlatformOperationResult.Failure.Installation.UpdateIncompatible
        -20106 -> PlatformOperationResult.Failure.Installation.NoSharedUser
        -20105 -> PlatformOperationResult.Failure.Installation.DuplicatePackage
        -20104 -> PlatformOperationResult.Failure.Installation.InsufficientStorage
        -20103 -> PlatformOperationResult.Failure.Installation.InvalidUri
        -20102 -> PlatformOperationResult.Failure.Installation.InvalidAppPackage
        -20101 -> PlatformOperationResult.Failure.Installation.AlreadyExists
        -20100 -> PlatformOperationResult.Failure.Installation.BaseError
        -20111 -> PlatformOperationResult.Failure.Installation.Dexopt
        else -> PlatformOperationResult.Failure.General(this)
    }
    in -20205..-20200 -> when (this) {
        -20205 -> PlatformOperationResult.Failure.Uninstallation.Aborted
        -20204 -> PlatformOperationResult.Failure.Uninstallation.OwnerBlocked
        -20203 -> PlatformOperationResult.Failure.Uninstallation.UserRestricted
        -20202 -> PlatformOperationResult.Failure.Uninstallation.DevicePolicyManager
        -20201 -> PlatformOperationResult.Failure.Uninstallation.InternalError
        -20200 -> PlatformOperationResult.Failure.Uninstallation.BaseError
        else -> PlatformOperationResult.Failure.General(this)
    }
    // Zero means success and -2 means file not found. Every code in -20111..-20100 or
    // -20205..-20200 maps to a named install or uninstall failure. Any other value, including gaps
    // between the ranges such as -20150, becomes General carrying the raw code.
    0 -> PlatformOperationResult.Success
    else -> PlatformOperationResult.Failure.General(this)
}
