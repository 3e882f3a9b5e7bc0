/*
 * Receives the payment-types result or the exception that ended the request.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonPaymentsListener {
    void onDownloadOberonSuccess(OberonResultModel listOfPayments);
    void onDownloadOberonFailure(Exception ex);
}
