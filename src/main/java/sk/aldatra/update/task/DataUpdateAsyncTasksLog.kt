/*
 * Supplies a logger function made by Logging under one fixed tag that accepts event-producing
 * lambdas.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object DataUpdateAsyncTasksLog : () -> ((() -> Event) -> Unit) {
    override fun invoke(): (() -> Event) -> Unit = Logging("DataUpdateAsyncTasks")
}
