package sk.aldatra.kit.provider.initialization.domain.usecases

import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.tool.common.model.FailureType

/**
 * Maps a failure to the matching initialization error state.
 */
private fun FailureType.toInitializationErrorState(): InitializationState.Failure = when (this) {
    // A missing internet permission is reported the same as no network.
    FailureType.Network.InternetPermissionDenied,
    FailureType.Network.NetworkUnavailable -> InitializationState.Failure.NetworkUnavailable

    // A NoContent reply means the device is not activated.
    FailureType.Network.NoContent -> InitializationState.Failure.NotActivated

    // Fixed failures pass their toString() as the message, and General failures pass their
    // throwable's message, which may be null.
    FailureType.Network.BadRequest,
    FailureType.Network.ClientRequest,
    FailureType.Network.NotFound,
    FailureType.Network.ServerResponse,
    FailureType.Network.Unauthorized -> InitializationState.Failure.UnableToProcessServerResponse(toString())

    is FailureType.Network.General -> InitializationState.Failure.UnableToProcessServerResponse(throwable.message)

    is FailureType.Database.General -> InitializationState.Failure.General(throwable.message)

    else -> InitializationState.Failure.General(toString())
}
