/*
 * Maps domain PlatformOperationResult values to the Resource and FailureType.Platform models.
 * Success becomes Resource.Success with Unit, and each failure is translated by toFailureType.
 */
package sk.aldatra.kit.provider.platform.config.data

import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

// Domain to data layer
fun PlatformOperationResult.toResource(): Resource<Unit, FailureType.Platform> {
    // No else is needed because the when expression must cover every case, and a result here is
    // either Success or some Failure.
    return when (this) {
        PlatformOperationResult.Success -> {
            Resource.Success(Unit)
        }

        is PlatformOperationResult.Failure -> {
            Resource.Failure(toFailureType())
        }
    }
}

/**
 * Several failures share one target: FileNotFound and Installation.InvalidUri both become
 * FileNotFound, and Installation.UpdateIncompatible lands in the Update group. General keeps its
 * message in a new Throwable. Any unlisted failure becomes General with a Throwable built from the
 * failure's toString.
 */
fun PlatformOperationResult.Failure.toFailureType(): FailureType.Platform {
    return when (this) {
        PlatformOperationResult.Failure.FileNotFound,
        PlatformOperationResult.Failure.Installation.InvalidUri ->
            FailureType.Platform.FileNotFound

        PlatformOperationResult.Failure.DeviceEngine.Unsupported ->
            FailureType.Platform.NotSupportedBySdk

        PlatformOperationResult.Failure.Installation.InsufficientStorage ->
            FailureType.Platform.InsufficientStorage

        PlatformOperationResult.Failure.Installation.AlreadyExists ->
            FailureType.Platform.Installation.AlreadyExists

        PlatformOperationResult.Failure.Installation.InvalidAppPackage ->
            FailureType.Platform.Installation.InvalidApplicationPackage

        PlatformOperationResult.Failure.Installation.UpdateIncompatible ->
            FailureType.Platform.Update.UpdateIncompatible

        PlatformOperationResult.Failure.Uninstallation.Aborted ->
            FailureType.Platform.Uninstallation.Aborted

        is PlatformOperationResult.Failure.General ->
            FailureType.Platform.General(
                throwable = Throwable(message),
            )

        else ->
            FailureType.Platform.General(
                throwable = Throwable("Error: $this."),
            )
    }
}
