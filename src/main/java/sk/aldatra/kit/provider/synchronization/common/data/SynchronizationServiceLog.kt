/*
 * Supplies the synchronization service logger, built by Logging under the name
 * SynchronizationService each time this object is invoked.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object SynchronizationServiceLog : () -> ((() -> Event) -> Unit) {
    override fun invoke(): (() -> Event) -> Unit = Logging("SynchronizationService")
}
