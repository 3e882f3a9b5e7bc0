/*
 * Callbacks a customer download reports through: a request for a fresh progress display, progress
 * updates as a count out of a maximum, then a success result or a failure exception.
 */
package com.zallador.a3pos.api.network.interfaces;

public interface DownloadCustomersListener {
    void onNewProgressRequired();
    void onProgressUpdate(int progress, int max);

    void onDownloadCustomersSuccess(Object result);

    void onDownloadCustomersFailure(Exception e);
}
