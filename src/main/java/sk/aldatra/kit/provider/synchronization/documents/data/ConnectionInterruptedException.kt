/*
 * Cancellation cause used to pause document synchronization when connectivity drops.
 */
package sk.aldatra.kit.provider.synchronization.documents.data

import java.util.concurrent.CancellationException

internal class ConnectionInterruptedException(
    message: String? = null
) : CancellationException(message)
