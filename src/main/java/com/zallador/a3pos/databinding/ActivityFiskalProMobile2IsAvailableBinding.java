/*
 * Abstract binding for layout activity_fiskal_pro_mobile_2_is_available. It holds the view model
 * field and offers static methods that inflate or bind that one layout. The overloads without a
 * component call the ones that take DataBindingUtil.getDefaultComponent(). Those hand the layout
 * id to the ViewDataBinding helpers. Storing the model and scheduling a rebind are left to the
 * concrete class through the abstract setViewModel.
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

/**
 * Binding for activity_fiskal_pro_mobile_2_is_available: the notice that the successor application is installed, with its two choices.
 */
public abstract class ActivityFiskalProMobile2IsAvailableBinding extends ViewDataBinding {
  @Bindable
  protected sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivityViewModel mViewModel;

  /**
   * The local field count is passed through unchanged; the concrete binding passes 0.
   */
  protected ActivityFiskalProMobile2IsAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivityViewModel viewModel);

  @Nullable
  public sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFiskalProMobile2IsAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiskalProMobile2IsAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root, which may be null.
    return ViewDataBinding.<ActivityFiskalProMobile2IsAvailableBinding>inflateInternal(inflater, R.layout.activity_fiskal_pro_mobile_2_is_available, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiskalProMobile2IsAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiskalProMobile2IsAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<ActivityFiskalProMobile2IsAvailableBinding>inflateInternal(inflater, R.layout.activity_fiskal_pro_mobile_2_is_available, null, false, component);
  }

  public static ActivityFiskalProMobile2IsAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiskalProMobile2IsAvailableBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that was inflated elsewhere, identified by this layout's id, instead of
    // inflating a new one.
    return (ActivityFiskalProMobile2IsAvailableBinding)bind(component, view, R.layout.activity_fiskal_pro_mobile_2_is_available);
  }
}
