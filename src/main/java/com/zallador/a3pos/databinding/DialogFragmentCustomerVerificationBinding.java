/*
 * Abstract binding type for the customer verification dialog layout. It holds the view model
 * reference and offers static factories that either inflate the layout or wrap a view that is
 * already inflated. Each inflate and bind overload without a component argument forwards to its
 * deprecated twin with the default component. That twin hands the work to ViewDataBinding along
 * with this layout's resource id. The concrete subclass implements setViewModel and does the
 * actual binding.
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
 * Binding for dialog_fragment_customer_verification: the progress, code entry and failure pages of the customer verification dialog.
 */
public abstract class DialogFragmentCustomerVerificationBinding extends ViewDataBinding {
  /**
   * The last model handed to setViewModel. The subclass reads it on every binding pass, click and
   * text edit, so it is null until a model is set.
   */
  @Bindable
  protected com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers; the subclass here passes
   * 3.
   */
  protected DialogFragmentCustomerVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; passing null leaves the
   * views bound to no model.
   */
  public abstract void setViewModel(@Nullable com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel);

  @Nullable
  public com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated root is also added to root; otherwise root only supplies
   * layout params.
   */
  @NonNull
  public static DialogFragmentCustomerVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentCustomerVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentCustomerVerificationBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_verification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params and is not attached.
   */
  @NonNull
  public static DialogFragmentCustomerVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentCustomerVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentCustomerVerificationBinding>inflateInternal(inflater, R.layout.dialog_fragment_customer_verification, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_fragment_customer_verification, using the default
   * component.
   */
  public static DialogFragmentCustomerVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentCustomerVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFragmentCustomerVerificationBinding)bind(component, view, R.layout.dialog_fragment_customer_verification);
  }
}
