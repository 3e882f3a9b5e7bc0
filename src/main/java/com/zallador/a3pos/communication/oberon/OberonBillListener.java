/*
 * Receives either the parsed open-bill result or the exception that ended its download.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonBillListener {
    void onDownloadOberonSuccess(OberonResultModel oberon);
    void onDownloadOberonFailure(Exception ex);
}
