/*
 * Declares the binding type for the password authentication dialog layout. It holds the bindable
 * view model reference and offers static factories that either inflate the layout or attach to an
 * existing view. The non-deprecated factories fill in the default DataBindingComponent and
 * delegate to the deprecated overloads, which hand this layout resource to ViewDataBinding.
 * Assigning the view model is left abstract.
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
import com.zallador.a3pos.fragments.dialogs.passwordAuthentication.PasswordAuthenticationDialogFragmentViewModel;

public abstract class LayoutPasswordAuthenticationDialogFragmentBinding extends ViewDataBinding {
  /**
   * getViewModel returns whatever is stored here; it is null until assigned.
   */
  @Bindable
  protected PasswordAuthenticationDialogFragmentViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields.
   */
  protected LayoutPasswordAuthenticationDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PasswordAuthenticationDialogFragmentViewModel viewModel);

  @Nullable
  public PasswordAuthenticationDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutPasswordAuthenticationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil currently holds as its default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPasswordAuthenticationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPasswordAuthenticationDialogFragmentBinding bind(@NonNull View view) {
    // Binds with the default component; the view must be the root of this dialog's layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutPasswordAuthenticationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this dialog's layout resource and creates its binding; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<LayoutPasswordAuthenticationDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_password_authentication_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutPasswordAuthenticationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false attach flag leave the inflated view without a parent.
    return ViewDataBinding.<LayoutPasswordAuthenticationDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_password_authentication_dialog_fragment, null, false, component);
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutPasswordAuthenticationDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being inflated from this layout; bind looks up the binding for
    // that layout resource.
    return (LayoutPasswordAuthenticationDialogFragmentBinding)bind(component, view, R.layout.layout_password_authentication_dialog_fragment);
  }
}
