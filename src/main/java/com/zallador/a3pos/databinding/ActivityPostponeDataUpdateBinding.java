/*
 * Declares the data-binding type for the activity_postpone_data_update layout. It holds a nullable
 * view model and offers static factories that inflate or bind that layout through ViewDataBinding.
 * The inflate and bind overloads that take no component fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those call inflateInternal or
 * ViewDataBinding.bind with the layout id. The view model is assigned through the abstract
 * setViewModel, which the implementing class uses to schedule a rebind.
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

import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel;

@SuppressWarnings("unused")
public abstract class ActivityPostponeDataUpdateBinding extends ViewDataBinding {
  @Bindable
  protected PostponeDataUpdateActivityViewModel mViewModel;

  protected ActivityPostponeDataUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the implementation can mark the view model as changed and request a rebind, rather
   * than only storing the reference.
   */
  public abstract void setViewModel(@Nullable PostponeDataUpdateActivityViewModel viewModel);

  @Nullable
  public PostponeDataUpdateActivityViewModel getViewModel() {
    // Returns null until a view model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static ActivityPostponeDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPostponeDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the attaching and the non-attaching cases go through this one inflateInternal call,
    // with attachToRoot passed through unchanged.
    return ViewDataBinding.<ActivityPostponeDataUpdateBinding>inflateInternal(inflater, R.layout.activity_postpone_data_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPostponeDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPostponeDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityPostponeDataUpdateBinding>inflateInternal(inflater, R.layout.activity_postpone_data_update, null, false, component);
  }

  public static ActivityPostponeDataUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPostponeDataUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of activity_postpone_data_update.
    return (ActivityPostponeDataUpdateBinding)bind(component, view, R.layout.activity_postpone_data_update);
  }
}
