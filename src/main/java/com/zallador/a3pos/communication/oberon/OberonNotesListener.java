/*
 * Receives the outcome of the printer-text download: a parsed result model or the exception that
 * stopped it.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonNotesListener {

    void onDownloadOberonSuccess(OberonResultModel oberonResultModel);

    void onDownloadOberonFailure(Exception e);
}
