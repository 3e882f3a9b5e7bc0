/*
 * Receives an item-change outcome: the parsed OberonResultModel on success, or the TaskModel's
 * exception on failure.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

public interface OberonChangeItemListener {

    void onDownloadOberonSuccess(OberonResultModel taskModel);

    void onDownloadOberonFailure(Exception e);
}
