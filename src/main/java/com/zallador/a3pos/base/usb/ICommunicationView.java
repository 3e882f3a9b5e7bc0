/*
 * Contract between the communication view models and their fragments: toasts, a snackbar, an
 * indeterminate progress and three alert variants, which CommunicationFragment implements with
 * dialogs.
 */
package com.zallador.a3pos.base.usb;

import eu.inloop.viewmodel.IView;

public interface ICommunicationView extends IView {
    void showToast(int resId);

    void showToast(String alert);


    void showProgress(int resId);

    void hideProgress();

    void showAlertSnack(String error, int priority);

    void showAlertDialog(final int resId);

    void showAlertDialog(int titleResId, String message, boolean isError);

    void showAlertDialog(
            int titleResId,
            int messageResId,
            int positiveButtonTextResId,
            boolean dismissDialogOnPositiveClick,
            boolean isError
    );

    void hideAlertDialog();
}
