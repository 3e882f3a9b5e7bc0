/*
 * Receives either the parsed reply or the exception from a bill-saving request.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonSaveBillListener {

    void onDownloadOberonSuccess(OberonResultModel result);

    void onDownloadOberonFailure(Exception e);
}
