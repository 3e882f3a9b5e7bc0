/*
 * Declares the views and the fragmentViewModel variable for bindings of the order settings layout,
 * plus static inflate and bind entry points that all route to ViewDataBinding with
 * R.layout.layout_order_settings_fragment. Concrete subclasses supply setFragmentViewModel, and
 * the overloads without a component argument use DataBindingUtil's default component.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class LayoutOrderSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button backB;

  @NonNull
  public final MaterialCheckBox bonPrinterPrintOnEventCheckBox;

  @NonNull
  public final MaterialCheckBox bonPrinterPrintOnEventOrderNumberCheckBox;

  @NonNull
  public final TextView printerSectionHeaderTV;

  @NonNull
  public final RadioButton radioNotPrint;

  @NonNull
  public final RadioButton radioPrintedOnlyAdded;

  @NonNull
  public final RadioButton radioPrintedOnlyIssued;

  @NonNull
  public final TextView sectionHeaderTV;

  @Bindable
  protected OrderSettingsFragmentViewModel mFragmentViewModel;

  /**
   * Stores the views a subclass pulled out of its binding array; _localFieldCount is passed on to
   * the base class for its observed fields.
   */
  protected LayoutOrderSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backB, MaterialCheckBox bonPrinterPrintOnEventCheckBox,
      MaterialCheckBox bonPrinterPrintOnEventOrderNumberCheckBox, TextView printerSectionHeaderTV,
      RadioButton radioNotPrint, RadioButton radioPrintedOnlyAdded,
      RadioButton radioPrintedOnlyIssued, TextView sectionHeaderTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backB = backB;
    this.bonPrinterPrintOnEventCheckBox = bonPrinterPrintOnEventCheckBox;
    this.bonPrinterPrintOnEventOrderNumberCheckBox = bonPrinterPrintOnEventOrderNumberCheckBox;
    this.printerSectionHeaderTV = printerSectionHeaderTV;
    this.radioNotPrint = radioNotPrint;
    this.radioPrintedOnlyAdded = radioPrintedOnlyAdded;
    this.radioPrintedOnlyIssued = radioPrintedOnlyIssued;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  /**
   * Implemented by the concrete binding; getFragmentViewModel just returns mFragmentViewModel,
   * null until it has been set.
   */
  public abstract void setFragmentViewModel(@Nullable OrderSettingsFragmentViewModel fragmentViewModel);

  @Nullable
  public OrderSettingsFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * Inflates into root, attaching only when attachToRoot is true.
   */
  @NonNull
  public static LayoutOrderSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOrderSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding typed as this class.
    return ViewDataBinding.<LayoutOrderSettingsFragmentBinding>inflateInternal(inflater, R.layout.layout_order_settings_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent and attachToRoot false, the returned root view is detached and the caller must
   * add it.
   */
  @NonNull
  public static LayoutOrderSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOrderSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOrderSettingsFragmentBinding>inflateInternal(inflater, R.layout.layout_order_settings_fragment, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated instead of inflating a new one.
   */
  public static LayoutOrderSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutOrderSettingsFragmentBinding)bind(component, view, R.layout.layout_order_settings_fragment);
  }
}
