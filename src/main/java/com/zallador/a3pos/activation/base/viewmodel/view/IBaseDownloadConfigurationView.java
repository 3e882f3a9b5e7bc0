/*
 * View contract for the configuration download flow: toasts, progress with a message resource, and
 * navigation to login.
 */
package com.zallador.a3pos.activation.base.viewmodel.view;

import androidx.annotation.StringRes;

import eu.inloop.viewmodel.IView;

public interface IBaseDownloadConfigurationView extends IView {

  void showToast(@StringRes final int resId);

  void startLoginActivity();

  void showProgress(@StringRes final int resId);

  void hideProgress();
}
