/*
 * Turns a PackageInstaller session into a suspending call. The caller supplies the suspended
 * continuation and the failure value to report, then registers this object as a session callback.
 * When the session finishes, the continuation is resumed with success or that failure. Progress,
 * activity and badging changes are only logged.
 */
package sk.aldatra.kit.provider.platform.common

import android.content.pm.PackageInstaller
import kotlinx.coroutines.CancellableContinuation
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.tool.common.extension.resumeIfActive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Used to convert [PackageInstaller.Session] to suspend fun.
 */
internal class InstallOrUpdateSessionCallback(
    private val continuation: CancellableContinuation<PlatformOperationResult>,
    private val onFailureType: PlatformOperationResult.Failure
) : PackageInstaller.SessionCallback() {

    private val log by lazy { Logging("InstallOrUpdateSessionCallback") }

    override fun onCreated(sessionId: Int) {
        log { Event.Info.Verbose("Session created: $sessionId") }
    }

    override fun onBadgingChanged(sessionId: Int) {
        log { Event.Info.All("Session badging changed: $sessionId") }
    }

    override fun onActiveChanged(sessionId: Int, active: Boolean) {
        log { Event.Info.All("Session active changed: $sessionId, active=$active") }
    }

    override fun onProgressChanged(sessionId: Int, progress: Float) {
        log { Event.Info.All("Session progress changed: $sessionId, progress=$progress") }
    }

    override fun onFinished(sessionId: Int, success: Boolean) {
        log { Event.Info.Verbose("Session finished: $sessionId, success=$success") }
        // A cancelled continuation is not resumed, since no caller is waiting for the result.
        if (continuation.isCancelled) {
            log { Event.Info.Verbose("Continuation cancelled.") }
        } else {
            continuation.resumeIfActive(
                if (success) {
                    PlatformOperationResult.Success
                } else {
                    // Every unsuccessful finish maps to the one failure value chosen at
                    // construction, whatever the installer's reason.
                    onFailureType
                }
            )
        }
    }

}
