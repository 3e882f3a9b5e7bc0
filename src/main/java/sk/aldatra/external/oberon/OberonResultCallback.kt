/*
 * Receives either a possibly null BaseResponse or an error number with a message.
 */
package sk.aldatra.external.oberon

import sk.aldatra.external.oberon.model.response.BaseResponse

interface OberonResultCallback<T> {
    fun onSuccess(response: BaseResponse<T>?)
    fun onError(error: Int, message: String)
}
