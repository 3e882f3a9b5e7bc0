/*
 * Abstract data-binding base for the fiscal module status layout. It exposes a confirm button and
 * a message text and holds a FiscalModuleStatusDialogActivityViewModel in a @Bindable field. Each
 * inflate or bind overload without a component argument fetches DataBindingUtil's default
 * component and delegates to a deprecated overload taking it as Object. Those overloads hand the
 * work to the ViewDataBinding base with this layout's resource id. Storing the view model and
 * rebinding are left to the concrete subclass through setViewModel.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

import sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel;

public abstract class ActivityFiscalModuleStatusBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView dialogMessage;

  /**
   * getViewModel returns whatever the subclass's setViewModel stored here; it is null until one is
   * set.
   */
  @Bindable
  protected FiscalModuleStatusDialogActivityViewModel mViewModel;

  /**
   * _localFieldCount is handed to the base as the number of observable fields the concrete binding
   * tracks.
   */
  protected ActivityFiscalModuleStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull Button confirmButton, @NonNull TextView dialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.dialogMessage = dialogMessage;
  }

  /**
   * Abstract so the implementing class can record the new view model and schedule a rebind.
   * getViewModel reflects a call here only if that implementation writes mViewModel.
   */
  public abstract void setViewModel(
      @Nullable FiscalModuleStatusDialogActivityViewModel viewModel);

  @Nullable
  public FiscalModuleStatusDialogActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFiscalModuleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A caller who passes no component gets DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFiscalModuleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalModuleStatusBinding>inflateInternal(inflater, R.layout.activity_fiscal_module_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalModuleStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFiscalModuleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attaching, so the result is a detached view tree with
    // default layout parameters.
    return ViewDataBinding.<ActivityFiscalModuleStatusBinding>inflateInternal(inflater, R.layout.activity_fiscal_module_status, null, false, component);
  }

  @NonNull
  public static ActivityFiscalModuleStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFiscalModuleStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result to this type; a binding of another class would make the cast
    // throw ClassCastException.
    return (ActivityFiscalModuleStatusBinding)bind(component, view, R.layout.activity_fiscal_module_status);
  }
}
