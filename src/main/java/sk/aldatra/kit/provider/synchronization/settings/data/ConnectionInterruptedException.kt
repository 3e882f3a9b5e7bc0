/*
 * Cancellation cause for lost connectivity; it cancels a job without failing its parent scope.
 */
package sk.aldatra.kit.provider.synchronization.settings.data

import java.util.concurrent.CancellationException

internal class ConnectionInterruptedException(message: String? = null) : CancellationException(message)
