package sk.aldatra.kit.tool.networking

import java.net.SocketException
import java.net.UnknownHostException
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Any SocketException subclass also maps to InternetPermissionDenied; everything else keeps its
 * throwable.
 */
fun platformExceptionToResource(e: Throwable): Resource.Failure<FailureType.Network> =
    when (e) {
        is SocketException -> Resource.Failure(FailureType.Network.InternetPermissionDenied) // No internet permission
        is UnknownHostException -> Resource.Failure(FailureType.Network.NetworkUnavailable) // No internet
        else -> Resource.Failure(FailureType.Network.General(e))
    }
