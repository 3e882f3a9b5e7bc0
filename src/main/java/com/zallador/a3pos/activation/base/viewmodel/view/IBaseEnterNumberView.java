/*
 * View contract for numeric entry screens: setup from title, message and hint resources, input
 * display, FAB enabling, toasts by resource or by text, and a progress bar.
 */
package com.zallador.a3pos.activation.base.viewmodel.view;

import androidx.annotation.StringRes;

import eu.inloop.viewmodel.IView;

public interface IBaseEnterNumberView extends IView {

  void setUpView(
      @StringRes final int titleResId,
      @StringRes final int messageResId,
      @StringRes final int editHintResId
  );

  void blockSoftKeyboard();

  void setUpInput(String input);

  void bindViewsAndSetUpListeners();

  void enableFAB();

  void disableFAB();

  void showToast(@StringRes final int resId);

  void showToast(final String message);

  void showProgressBar();

  void hideProgressBar();
}
