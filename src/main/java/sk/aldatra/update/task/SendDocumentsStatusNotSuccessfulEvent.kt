/*
 * Builds the info event for a non-2xx document status answer, including its HTTP status code.
 */
package sk.aldatra.update.task

import retrofit2.Response
import sk.aldatra.kit.tool.logging.Event

internal class SendDocumentsStatusNotSuccessfulEvent(
    private val response: Response<Void>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("SendDocumentsStatus: not successful ${response.code()}")
    }
}
