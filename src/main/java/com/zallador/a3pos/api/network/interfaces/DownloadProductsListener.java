/*
 * Callback for a product download with success, failure, retry-required and progress events;
 * onNewProgressRequired is optional and defaults to a no-op.
 */
package com.zallador.a3pos.api.network.interfaces;

public interface DownloadProductsListener {
    void onDownloadProductsSuccess();
    void onDownloadProductsFailure(Exception exception);
    void onDownloadRetryRequired();
    void onProgressUpdate(int fetchedProducts, int totalProducts);
    default void onNewProgressRequired()
    {}
}
