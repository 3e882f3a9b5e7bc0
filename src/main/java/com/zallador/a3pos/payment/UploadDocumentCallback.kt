package com.zallador.a3pos.payment

/**
 * Gives [onFinished] callback after a document upload finishes
 */
fun interface UploadDocumentCallback {
    /**
     * isSuccess reports whether the document upload succeeded.
     */
    fun onFinished(isSuccess: Boolean)
}
