/*
 * Exposes the views of the fragment_sell_restrictions_settings layout as fields: a back button, a
 * save button, a section header and six checkboxes. It also holds a bindable slot for a
 * SellRestrictionsSettingsViewModel. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding runtime, which returns a concrete subclass whose constructor fills the view
 * fields. The view model is not set at construction; a caller supplies it through setViewModel,
 * which a subclass implements.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel;

public abstract class FragmentSellRestrictionsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button backB;

  @NonNull
  public final CheckBox cashDiscountCHB;

  @NonNull
  public final CheckBox divideReceiptCHB;

  @NonNull
  public final CheckBox percentageDiscountCHB;

  @NonNull
  public final CheckBox receiptDiscountCHB;

  @NonNull
  public final Button restrictionsSaveB;

  @NonNull
  public final CheckBox returnModeCHB;

  @NonNull
  public final TextView sectionHeaderTV;

  @NonNull
  public final CheckBox unitPriceCHB;

  @Bindable
  protected SellRestrictionsSettingsViewModel mViewModel;

  /**
   * Takes the views a subclass has already located and stores each one; the local field count goes
   * to ViewDataBinding unchanged.
   */
  protected FragmentSellRestrictionsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backB, CheckBox cashDiscountCHB, CheckBox divideReceiptCHB,
      CheckBox percentageDiscountCHB, CheckBox receiptDiscountCHB, Button restrictionsSaveB,
      CheckBox returnModeCHB, TextView sectionHeaderTV, CheckBox unitPriceCHB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backB = backB;
    this.cashDiscountCHB = cashDiscountCHB;
    this.divideReceiptCHB = divideReceiptCHB;
    this.percentageDiscountCHB = percentageDiscountCHB;
    this.receiptDiscountCHB = receiptDiscountCHB;
    this.restrictionsSaveB = restrictionsSaveB;
    this.returnModeCHB = returnModeCHB;
    this.sectionHeaderTV = sectionHeaderTV;
    this.unitPriceCHB = unitPriceCHB;
  }

  /**
   * Implemented by a subclass. Null is accepted per the annotation, and getViewModel returns
   * whatever the subclass stores in mViewModel.
   */
  public abstract void setViewModel(@Nullable SellRestrictionsSettingsViewModel viewModel);

  @Nullable
  public SellRestrictionsSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSellRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root and attachToRoot act as they do for
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSellRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSellRestrictionsSettingsBinding>inflateInternal(inflater, R.layout.fragment_sell_restrictions_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSellRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSellRestrictionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<FragmentSellRestrictionsSettingsBinding>inflateInternal(inflater, R.layout.fragment_sell_restrictions_settings, null, false, component);
  }

  public static FragmentSellRestrictionsSettingsBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSellRestrictionsSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSellRestrictionsSettingsBinding)bind(component, view, R.layout.fragment_sell_restrictions_settings);
  }
}
