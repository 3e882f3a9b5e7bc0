/*
 * Callback for a contacts download that reports progress as two counts; onNewProgressRequired
 * defaults to doing nothing.
 */
package com.zallador.a3pos.api.network.interfaces;

public interface DownloadContactsListener {
    void onDownloadSuccess();
    void onDownloadFailure(Exception exception);
    void onProgressUpdate(int fetchedProducts, int totalProducts);
    default void onNewProgressRequired()
    {}
}
