/*
 * Supplies the logger for view model events, obtained from Logging under the name
 * DataUpdateActivityViewModel.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object LogProvider : () -> ((() -> Event) -> Unit) {

    override fun invoke(): (() -> Event) -> Unit = Logging.invoke(
        "DataUpdateActivityViewModel"
    )
}
