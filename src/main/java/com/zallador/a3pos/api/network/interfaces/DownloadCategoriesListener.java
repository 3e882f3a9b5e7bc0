/*
 * Callback receiving downloaded product categories as a list, or the exception that ended the
 * download.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.ProductCategory;

import java.util.List;

public interface DownloadCategoriesListener {
    void onDownloadCategoriesSuccess(List<ProductCategory> categories);
    void onDownloadCategoriesFailure(Exception exception);
}
