/*
 * Receives the outcome of an OberonBills task: the parsed result, or the exception that failed it.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonBillsListener {
    void onDownloadOberonSuccess(OberonResultModel result);
    void onDownloadOberonFailure(Exception e);
}
