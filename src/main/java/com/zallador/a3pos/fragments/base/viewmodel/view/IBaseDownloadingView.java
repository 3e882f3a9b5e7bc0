/*
 * Declares the progress and toast callbacks of a view that downloads data, including a separate
 * products progress display driven by current and maximum counts.
 */
package com.zallador.a3pos.fragments.base.viewmodel.view;

import eu.inloop.viewmodel.IView;

public interface IBaseDownloadingView extends IView {
    void hideProgress();
    void showToast(String message);
    void showToast(int stringResource);
    void showProgress(final int productsMaxCount);
    void onNewProgressRequired();
    void showProductsProgress();
    void updateProductsProgress(int currentProgress, int max);
    void hideProductsProgress();
}
