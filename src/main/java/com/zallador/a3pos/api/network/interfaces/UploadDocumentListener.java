/*
 * Callback receiving the uploaded document model on success, or the failure exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.UploadDocument;

public interface UploadDocumentListener {
    void onUploadDocumentSuccess(UploadDocument uploadDocument);
    void onUploadDocumentFailure(Exception exception);
}
