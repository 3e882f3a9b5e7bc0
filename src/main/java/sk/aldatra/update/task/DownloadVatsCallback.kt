/*
 * Relays the VAT download outcome for DataUpdateAsyncTasks: it logs through that object's log and
 * passes true or false to the optional callback, dropping the VAT list.
 */
package sk.aldatra.update.task

import com.zallador.a3pos.api.network.interfaces.DownloadVatsListener
import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.kit.tool.logging.Event

internal class DownloadVatsCallback(
    private val tasks: DataUpdateAsyncTasks,
    private val taskCallback: ((Boolean) -> Unit)?
) : DownloadVatsListener {
    override fun onDownloadVatsSuccess(result: List<Vat>) {
        tasks.log { Event.Info.Verbose("onDownloadVatsSuccess") }
        taskCallback?.invoke(true)
    }

    override fun onDownloadVatsFailure(e: Exception) {
        tasks.log { Event.Error.Verbose(e, "onDownloadVatsFailure") }
        taskCallback?.invoke(false)
    }
}
