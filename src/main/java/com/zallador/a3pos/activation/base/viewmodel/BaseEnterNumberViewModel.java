/*
 * Base view model for numeric entry screens. It keeps the typed digits and a progress flag, and
 * the FAB is enabled only while input is non-empty. Subclasses react to the FAB through fabClicked
 * and use showProgress, hideProgress and sendToast, whose state onBindView restores.
 */
package com.zallador.a3pos.activation.base.viewmodel;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView;

import eu.inloop.viewmodel.AbstractViewModel;

public abstract class BaseEnterNumberViewModel<I extends IBaseEnterNumberView>
    extends AbstractViewModel<I> {

  private static final String TAG = "BaseEnterNumberViewModel";

  private static final int NOT_VALID_RESOURCE_ID = 0;

  /**
   * Starts empty and is never set to null here.
   */
  protected String input = "";
  protected boolean progress;

  private int toastResId;

  @CallSuper
  @Override
  public void onBindView(@NonNull I view) {
    super.onBindView(view);
    view.bindViewsAndSetUpListeners();
    view.blockSoftKeyboard();
    // While progress is on, neither the input nor the FAB state is restored.
    if (progress) {
      view.showProgressBar();
    } else {
      if (!input.isEmpty()) {
        view.setUpInput(input);
        view.enableFAB();
      } else {
        view.disableFAB();
      }
    }
    if (toastResId != NOT_VALID_RESOURCE_ID) {
      view.showToast(toastResId);
      toastResId = NOT_VALID_RESOURCE_ID;
    }
  }

  public abstract void fabClicked();

  /**
   * Appends with no length limit and always enables the FAB.
   */
  public void keyPressed(String number) {
    input += number;
    getViewOptional().setUpInput(input);
    getViewOptional().enableFAB();
  }

  public void deletePressed() {
    // Does nothing on empty input. Otherwise it drops the last character, for example "123"
    // becomes "12", and it disables the FAB once the input is empty.
    if (input.isEmpty()) return;
    StringBuilder sb = new StringBuilder(input);
    sb.deleteCharAt(input.length() - 1);
    input = sb.toString();

    getViewOptional().setUpInput(input);
    if (input.isEmpty()) {
      getViewOptional().disableFAB();
    }
  }

  protected void showProgress() {
    progress = true;
    getViewOptional().showProgressBar();
  }

  protected void hideProgress() {
    progress = false;
    getViewOptional().hideProgressBar();
  }

  /**
   * If several toasts arrive while no view is bound, only the latest one is shown later.
   */
  protected void sendToast(@StringRes final int toastResId) {
    if (getView() != null) {
      getView().showToast(toastResId);
    } else {
      this.toastResId = toastResId;
    }
  }
}
