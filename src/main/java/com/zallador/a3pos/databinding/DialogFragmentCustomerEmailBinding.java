/*
 * Declares the data-binding class for dialog_fragment_customer_email, carrying a bindable
 * CustomerEmailDialogFragmentViewModel reference. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. They use
 * DataBindingUtil's default component unless a component is passed to one of the deprecated
 * overloads. The view model is set through the abstract setViewModel, which a concrete subclass
 * must implement, and is read back through getViewModel.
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
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragmentViewModel;

public abstract class DialogFragmentCustomerEmailBinding extends ViewDataBinding {
  @Bindable
  protected CustomerEmailDialogFragmentViewModel mViewModel;

  protected DialogFragmentCustomerEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CustomerEmailDialogFragmentViewModel viewModel);

  @Nullable
  public CustomerEmailDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFragmentCustomerEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated overload that fixes the component to the default and forwards root and
    // attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentCustomerEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attaching to root is left to inflateInternal together with
    // attachToRoot, instead of a separate addView.
    return ViewDataBinding.<DialogFragmentCustomerEmailBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_email, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentCustomerEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentCustomerEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attaching, so the returned binding's views are detached.
    return ViewDataBinding.<DialogFragmentCustomerEmailBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_email, null, false, component);
  }

  @NonNull
  public static DialogFragmentCustomerEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentCustomerEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this class, so the binding returned for this
    // layout id must be of this type.
    return (DialogFragmentCustomerEmailBinding) ViewDataBinding.bind(component, view, R.layout.dialog_fragment_customer_email);
  }
}
