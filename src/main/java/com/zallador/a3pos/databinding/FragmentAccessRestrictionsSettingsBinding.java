/*
 * Declares the data-binding contract for the fragment_access_restrictions_settings layout: two
 * buttons, a header text view, a set of MaterialCheckBox fields and a bindable view model. The
 * class is abstract, so the object that inflateInternal or bind returns is a subclass. That
 * subclass implements setViewModel and fills these final fields through the protected constructor.
 * Every static factory funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout ID. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class FragmentAccessRestrictionsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button accessRestrictionsSaveB;

  @NonNull
  public final Button backB;

  @NonNull
  public final MaterialCheckBox cashDeskCHB;

  @NonNull
  public final MaterialCheckBox closuresCHB;

  @NonNull
  public final MaterialCheckBox depositCHB;

  @NonNull
  public final MaterialCheckBox financialOperationsCHB;

  @NonNull
  public final MaterialCheckBox invoiceCancellationCHB;

  @NonNull
  public final MaterialCheckBox invoicePaymentCHB;

  @NonNull
  public final MaterialCheckBox manageAccountsCHB;

  @NonNull
  public final MaterialCheckBox manageCategoriesCHB;

  @NonNull
  public final MaterialCheckBox manageParkingCHB;

  @NonNull
  public final MaterialCheckBox manageProductsCHB;

  @NonNull
  public final MaterialCheckBox paragonCHB;

  @NonNull
  public final MaterialCheckBox receiptsOverviewCHB;

  @NonNull
  public final MaterialCheckBox returnsCHB;

  @NonNull
  public final TextView sectionHeaderTV;

  @NonNull
  public final MaterialCheckBox withdrawCHB;

  @Bindable
  protected AccessRestrictionsSettingsViewModel mViewModel;

  protected FragmentAccessRestrictionsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button accessRestrictionsSaveB, Button backB,
      MaterialCheckBox cashDeskCHB, MaterialCheckBox closuresCHB, MaterialCheckBox depositCHB,
      MaterialCheckBox financialOperationsCHB, MaterialCheckBox invoiceCancellationCHB,
      MaterialCheckBox invoicePaymentCHB, MaterialCheckBox manageAccountsCHB,
      MaterialCheckBox manageCategoriesCHB, MaterialCheckBox manageParkingCHB,
      MaterialCheckBox manageProductsCHB, MaterialCheckBox paragonCHB,
      MaterialCheckBox receiptsOverviewCHB, MaterialCheckBox returnsCHB, TextView sectionHeaderTV,
      MaterialCheckBox withdrawCHB) {
    // The root view and _localFieldCount, the number of observable fields the base class tracks
    // for this layout, go to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessRestrictionsSaveB = accessRestrictionsSaveB;
    this.backB = backB;
    this.cashDeskCHB = cashDeskCHB;
    this.closuresCHB = closuresCHB;
    this.depositCHB = depositCHB;
    this.financialOperationsCHB = financialOperationsCHB;
    this.invoiceCancellationCHB = invoiceCancellationCHB;
    this.invoicePaymentCHB = invoicePaymentCHB;
    this.manageAccountsCHB = manageAccountsCHB;
    this.manageCategoriesCHB = manageCategoriesCHB;
    this.manageParkingCHB = manageParkingCHB;
    this.manageProductsCHB = manageProductsCHB;
    this.paragonCHB = paragonCHB;
    this.receiptsOverviewCHB = receiptsOverviewCHB;
    this.returnsCHB = returnsCHB;
    this.sectionHeaderTV = sectionHeaderTV;
    this.withdrawCHB = withdrawCHB;
  }

  public abstract void setViewModel(@Nullable AccessRestrictionsSettingsViewModel viewModel);

  @Nullable
  public AccessRestrictionsSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // set, then shares the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is fixed here, and attachToRoot is handed to inflateInternal, which attaches
    // the tree to root when it is true.
    return ViewDataBinding.<FragmentAccessRestrictionsSettingsBinding>inflateInternal(inflater, R.layout.fragment_access_restrictions_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component and delegates, so both no-parent overloads end in the same
    // inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the result detached, with no layout params from a
    // container.
    return ViewDataBinding.<FragmentAccessRestrictionsSettingsBinding>inflateInternal(inflater, R.layout.fragment_access_restrictions_settings, null, false, component);
  }

  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding bind(@NonNull View view) {
    // Reuses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentAccessRestrictionsSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the data-binding library which binding to build for view; the result is
    // then cast to this type.
    return (FragmentAccessRestrictionsSettingsBinding)bind(component, view, R.layout.fragment_access_restrictions_settings);
  }
}
