/*
 * Base binding for the store status dialog layout, holding one bindable view model that subclasses
 * set through setViewModel and read back through getViewModel. The static inflate and bind methods
 * create the binding for this layout, using the default binding component when none is passed.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel;

public abstract class LayoutStoreStatusDialogBinding extends ViewDataBinding {
  /**
   * Marked bindable so observers can be told when it changes; subclasses write it in setViewModel.
   */
  @Bindable
  protected StoreStatusDialogFragmentViewModel mViewModel;

  protected LayoutStoreStatusDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable StoreStatusDialogFragmentViewModel viewModel);

  @Nullable
  public StoreStatusDialogFragmentViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static LayoutStoreStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStoreStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutStoreStatusDialogBinding>inflateInternal(inflater, R.layout.layout_store_status_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoreStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStoreStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<LayoutStoreStatusDialogBinding>inflateInternal(inflater, R.layout.layout_store_status_dialog, null, false, component);
  }

  @NonNull
  public static LayoutStoreStatusDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStoreStatusDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (LayoutStoreStatusDialogBinding)bind(component, view, R.layout.layout_store_status_dialog);
  }
}
