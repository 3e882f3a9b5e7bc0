/*
 * Callback receiving the list of file models from a file listing, or the failure exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.FileModel;

import java.util.List;

public interface DownloadFilesListener {
    void onDownloadFilesSuccess(List<FileModel> files);
    void onDownloadFilesFailure(Exception exception);
}
