/*
 * Declares the data-binding class for the fragment_cash_operation layout: text inputs, buttons, a
 * reason list in an ExtendedRecyclerView, and several labels and containers, each held in a final
 * field. The class is abstract and declares no view-model variable, so callers only read the view
 * fields. The object that inflateInternal or bind returns is a subclass, and that subclass sets
 * these fields through the protected constructor. Every factory passes the same layout ID, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

import sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView;

public abstract class FragmentCashOperationBinding extends ViewDataBinding {
  @NonNull
  public final EditText addReasonEditText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton btnScanning;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnSwitchKey;

  @NonNull
  public final TextView cashDrawerStatusTextView;

  @NonNull
  public final EditText editCashAmount;

  @NonNull
  public final LinearLayout reasonLinearLayout;

  @NonNull
  public final ExtendedRecyclerView reasonRecyclerView;

  @NonNull
  public final ConstraintLayout referenceConstraintLayout;

  @NonNull
  public final EditText referenceEditText;

  @NonNull
  public final TextView txtCashCurrency;

  @NonNull
  public final TextView txtTitle;

  protected FragmentCashOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText addReasonEditText, Button backButton, ImageButton btnScanning,
      Button btnSubmit, Button btnSwitchKey, TextView cashDrawerStatusTextView,
      EditText editCashAmount, LinearLayout reasonLinearLayout,
      ExtendedRecyclerView reasonRecyclerView, ConstraintLayout referenceConstraintLayout,
      EditText referenceEditText, TextView txtCashCurrency, TextView txtTitle) {
    // The base constructor receives the root and the count of observable local fields before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addReasonEditText = addReasonEditText;
    this.backButton = backButton;
    this.btnScanning = btnScanning;
    this.btnSubmit = btnSubmit;
    this.btnSwitchKey = btnSwitchKey;
    this.cashDrawerStatusTextView = cashDrawerStatusTextView;
    this.editCashAmount = editCashAmount;
    this.reasonLinearLayout = reasonLinearLayout;
    this.reasonRecyclerView = reasonRecyclerView;
    this.referenceConstraintLayout = referenceConstraintLayout;
    this.referenceEditText = referenceEditText;
    this.txtCashCurrency = txtCashCurrency;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentCashOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component, then delegates to the four-argument overload, so both paths share
    // one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCashOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to inflateInternal, which attaches the inflated tree to root when it
    // is true.
    return ViewDataBinding.<FragmentCashOperationBinding>inflateInternal(inflater, R.layout.fragment_cash_operation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCashOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component and delegates to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCashOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the result detached, with no layout params from a parent.
    return ViewDataBinding.<FragmentCashOperationBinding>inflateInternal(inflater, R.layout.fragment_cash_operation, null, false, component);
  }

  @NonNull
  public static FragmentCashOperationBinding bind(@NonNull View view) {
    // Reuses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCashOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the data-binding library which binding to create for view; the result is
    // then cast to this type.
    return (FragmentCashOperationBinding)bind(component, view, R.layout.fragment_cash_operation);
  }
}
