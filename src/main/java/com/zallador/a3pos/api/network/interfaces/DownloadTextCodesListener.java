/*
 * Callback receiving downloaded text code lists, or the exception raised when the download fails.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.TextCodeList;

import java.util.List;

public interface DownloadTextCodesListener {
    void onDownloadTextCodesSuccess(List<TextCodeList> textCodes);
    void onDownloadTextCodesFailure(Exception exception);
}
