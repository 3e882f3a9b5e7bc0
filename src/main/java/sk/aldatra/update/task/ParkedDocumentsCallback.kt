/*
 * Retrofit callback that reports the outcome of a parked-documents request to an optional result
 * callback. A 2xx reply with a body passes true and the list. Other HTTP replies and transport
 * failures are logged through tasks and pass false with null.
 */
package sk.aldatra.update.task

import com.zallador.a3pos.api.models.ParkedDocumentResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParkedDocumentsCallback(
    private val taskCallback: ((Boolean, List<ParkedDocumentResponse>?) -> Unit)?,
    private val tasks: DataUpdateAsyncTasks,
) : Callback<List<ParkedDocumentResponse>> {

    override fun onResponse(
        call: Call<List<ParkedDocumentResponse>>,
        response: Response<List<ParkedDocumentResponse>>,
    ) {
        val body = response.body()
        // A 2xx status is not enough by itself: a null body also takes the failure branch.
        if (response.isSuccessful && body != null) {
            // filterNotNull drops any null entries the JSON parser leaves in the list.
            taskCallback?.invoke(true, body.filterNotNull())
        } else {
            tasks.log(
                ParkedDocumentsResponseEvent(response)

            )
            taskCallback?.invoke(false, null)
        }
    }

    override fun onFailure(call: Call<List<ParkedDocumentResponse>>, t: Throwable) {
        // onFailure covers requests that got no HTTP reply, so the event keeps the Throwable and
        // not a status code.
        tasks.log(
            ParkedDocumentsFailureEvent(t)
        )
        taskCallback?.invoke(false, null)
    }
}
