/*
 * Declares the data-binding type for the PLU closure interval dialog layout, whose one bindable
 * variable is a PluClosureIntervalDialogFragmentViewModel kept in mViewModel. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind against
 * R.layout.dialog_fragment_plu_closure_interval. The shorter overloads only fill in
 * DataBindingUtil.getDefaultComponent() or a null, unattached parent. setViewModel is abstract, so
 * storing the variable and scheduling a rebind are left to a concrete subclass.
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
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class DialogFragmentPluClosureIntervalBinding extends ViewDataBinding {

  @Bindable
  protected PluClosureIntervalDialogFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values the concrete binding tracks,
   * each under its own local index.
   */
  protected DialogFragmentPluClosureIntervalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PluClosureIntervalDialogFragmentViewModel viewModel);

  @Nullable
  public PluClosureIntervalDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFragmentPluClosureIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentPluClosureIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentPluClosureIntervalBinding>inflateInternal(inflater, R.layout.dialog_fragment_plu_closure_interval, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentPluClosureIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentPluClosureIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is attached nowhere and the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.<DialogFragmentPluClosureIntervalBinding>inflateInternal(inflater, R.layout.dialog_fragment_plu_closure_interval, null, false, component);
  }

  public static DialogFragmentPluClosureIntervalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentPluClosureIntervalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast to this type assumes the view came from
    // dialog_fragment_plu_closure_interval.
    return (DialogFragmentPluClosureIntervalBinding)bind(component, view, R.layout.dialog_fragment_plu_closure_interval);
  }
}
