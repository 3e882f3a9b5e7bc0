/*
 * Declares the binding type for the receipt processing dialog layout and holds the
 * ReceiptProcessingDialogViewModel bound to it. Every inflate and bind overload goes through the
 * data binding library with R.layout.fragment_receipt_processing_dialog. The overloads without a
 * component pass DataBindingUtil's default one. The library supplies the concrete subclass that
 * implements setViewModel and applies the view model to the views.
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

import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogViewModel;

public abstract class FragmentReceiptProcessingDialogBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel and read by getViewModel and the click callbacks;
   * it is null until a view model is set.
   */
  @Bindable
  protected ReceiptProcessingDialogViewModel mViewModel;

  protected FragmentReceiptProcessingDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ReceiptProcessingDialogViewModel viewModel);

  @Nullable
  public ReceiptProcessingDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReceiptProcessingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReceiptProcessingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptProcessingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaching to root is left to the library's inflateInternal, which receives root and
    // attachToRoot as given.
    return ViewDataBinding.<FragmentReceiptProcessingDialogBinding>inflateInternal(inflater, R.layout.fragment_receipt_processing_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptProcessingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReceiptProcessingDialogBinding>inflateInternal(inflater, R.layout.fragment_receipt_processing_dialog, null, false, component);
  }

  @NonNull
  public static FragmentReceiptProcessingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptProcessingDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns the general binding type, so the cast expects a view inflated
    // from this same layout.
    return (FragmentReceiptProcessingDialogBinding)bind(component, view, R.layout.fragment_receipt_processing_dialog);
  }
}
