/*
 * Supplies the periodic trigger sender's logger, built by Logging under the name
 * TimeSynchronizationTriggerEventSender whenever it is invoked.
 */
package sk.aldatra.kit.provider.synchronization.common.data.sender

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object TimeSynchronizationTriggerEventSenderImplLog : () -> ((() -> Event) -> Unit) {
    override fun invoke(): (() -> Event) -> Unit = Logging("TimeSynchronizationTriggerEventSender")
}
