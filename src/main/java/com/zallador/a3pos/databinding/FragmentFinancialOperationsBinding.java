/*
 * Abstract binding type for the financial operations screen. It exposes the deposit, withdraw,
 * paragon, invoice payment and invoice cancellation buttons as final fields and declares no
 * variables. The inflate and bind overloads that lack a component forward to the deprecated ones
 * with the default component. Those pass this layout's resource id to ViewDataBinding. Each layout
 * variant has a subclass that supplies the located buttons through the constructor, so code
 * written against these fields works with any variant.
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
 * Binding for fragment_financial_operations: the five operation buttons of the financial operations screen.
 */
public abstract class FragmentFinancialOperationsBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; a subclass must pass all five buttons, since the constructor
   * is their only source.
   */
  @NonNull
  public final android.widget.Button btnDeposit;

  @NonNull
  public final android.widget.Button btnInvoiceCancellation;

  @NonNull
  public final android.widget.Button btnInvoicePayment;

  @NonNull
  public final android.widget.Button btnParagon;

  @NonNull
  public final android.widget.Button btnWithdraw;

  /**
   * The buttons arrive already cast by the subclass, and _localFieldCount is 0 for both variants
   * shown.
   */
  protected FragmentFinancialOperationsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnDeposit, android.widget.Button btnInvoiceCancellation, android.widget.Button btnInvoicePayment, android.widget.Button btnParagon, android.widget.Button btnWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeposit = btnDeposit;
    this.btnInvoiceCancellation = btnInvoiceCancellation;
    this.btnInvoicePayment = btnInvoicePayment;
    this.btnParagon = btnParagon;
    this.btnWithdraw = btnWithdraw;
  }

  @NonNull
  public static FragmentFinancialOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is also added to root; otherwise root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFinancialOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFinancialOperationsBinding>inflateInternal(inflater, R.layout.fragment_financial_operations, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFinancialOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFinancialOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFinancialOperationsBinding>inflateInternal(inflater, R.layout.fragment_financial_operations, null, false, component);
  }

  public static FragmentFinancialOperationsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_financial_operations, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFinancialOperationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFinancialOperationsBinding)bind(component, view, R.layout.fragment_financial_operations);
  }
}
