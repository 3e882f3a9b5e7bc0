/*
 * Holds a reply string and/or an exception from a native command; success needs a string and no
 * exception, and isSuccessOrOutOfPaper also accepts an OutOfPaperException.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.response

import com.zallador.a3pos.communication.exceptions.OutOfPaperException

data class NativeResponse (
    val responseString: String? = null,
    val exception: Exception? = null
) : NativeResponseDelegate {
    override fun isSuccess(): Boolean =
        responseString != null && exception == null

    override fun isSuccessOrOutOfPaper(): Boolean =
        responseString != null && (exception == null || exception is OutOfPaperException)
}
