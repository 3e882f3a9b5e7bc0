/*
 * Base fragment for screens that download data. It registers itself as the view of its view model
 * and gives that view model toasts, an indeterminate progress dialog and a determinate products
 * progress dialog through IBaseDownloadingView. Both dialogs are non-cancelable and are dismissed
 * when the view is destroyed.
 */
package com.zallador.a3pos.fragments.base;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.base.viewmodel.BaseDownloadingViewModel;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseDownloadingView;

import eu.inloop.viewmodel.base.ViewModelBaseFragment;

public abstract class BaseDownloadingFragment<T extends IBaseDownloadingView, VM extends BaseDownloadingViewModel<T>> extends ViewModelBaseFragment<T, VM> implements IBaseDownloadingView {

    private MaterialDialog progressDialog;
    private MaterialDialog productsProgressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast is unchecked because of erasure, so it never fails here. A subclass must itself
        // implement T, or calls from the view model fail later.
        setModelView((T) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here keeps either dialog from outliving the fragment's view.
        hideProgress();
        hideProductsProgress();
    }

    @Override
    public void showToast(int messageRes) {
        Toast toast = Toast.makeText(getContext(), messageRes, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showToast(String errorMessage) {
        Toast toast = Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showProgress(int resourceId) {
        // A repeated call while the dialog is visible is ignored, so the first message stays and
        // no second dialog stacks on top.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new MaterialDialog.Builder(getContext())
                .content(resourceId)
                .progress(true, 0)
                .cancelable(false).show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && !progressDialog.isCancelled()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProductsProgress() {
        if (productsProgressDialog != null && productsProgressDialog.isShowing()) {
            return;
        }

        productsProgressDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.activation_confirm_progress_products)
                .progress(false, 0, true)
                .cancelable(false).show();
    }

    @Override
    public void updateProductsProgress(int number, int totalAmount) {
        if (productsProgressDialog != null && productsProgressDialog.isShowing()) {
            // The maximum is set before the current value so that the new value falls within
            // range. Updates are dropped while no products dialog is showing.
            productsProgressDialog.setMaxProgress(totalAmount);
            productsProgressDialog.setProgress(number);
        }
    }

    @Override
    public void hideProductsProgress() {
        if (productsProgressDialog != null && !productsProgressDialog.isCancelled()) {
            productsProgressDialog.dismiss();
        }
    }

    @Override
    public void onNewProgressRequired() {
        // Callers may be on a background thread. In that case the method reposts itself to the UI
        // thread, where the else branch runs. Unlike showProductsProgress, it always replaces the
        // dialog, which resets progress to zero.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onNewProgressRequired();
                }
            });
        } else {
            hideProductsProgress();

            productsProgressDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.activation_confirm_progress_products)
                    .progress(false, 0, true)
                    .cancelable(false).show();
        }
    }
}
