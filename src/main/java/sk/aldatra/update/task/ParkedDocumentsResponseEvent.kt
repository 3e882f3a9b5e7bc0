/*
 * Builds a verbose info event that records the HTTP status code of an unsuccessful
 * parked-documents reply, for example 404 when the status is 404.
 */
package sk.aldatra.update.task

import com.zallador.a3pos.api.models.ParkedDocumentResponse

import retrofit2.Response

import sk.aldatra.kit.tool.logging.Event

internal class ParkedDocumentsResponseEvent(private val response: Response<List<ParkedDocumentResponse>>) :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("ParkedDocumentResponse: error, http status ${response.code()}")
}
