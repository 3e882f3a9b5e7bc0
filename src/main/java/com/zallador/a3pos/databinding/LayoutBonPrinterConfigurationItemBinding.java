/*
 * Gives typed access to the views of one bon printer configuration item. The views are a name
 * label, a radio group with two printer-type buttons, an IP address edit text and input layout for
 * each type, a use-this-device checkbox and a save button. The static inflate and bind methods
 * load or attach layout_bon_printer_configuration_item, and the constructor stores the view
 * references it is given. No bindable variable is declared, so callers read and write these views
 * directly.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Declares bindings for generated binding classes.
 */
public abstract class LayoutBonPrinterConfigurationItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText bonEpsonPrinterIpAddressEditText;

  @NonNull
  public final TextInputLayout bonEpsonPrinterIpAddressTextInputLayout;

  @NonNull
  public final EditText bonFiskalProPrinterIpAddressEditText;

  @NonNull
  public final TextInputLayout bonFiskalProPrinterIpAddressTextInputLayout;

  @NonNull
  public final TextView bonPrinterNameTextView;

  @NonNull
  public final Button bonPrinterSaveButton;

  /**
   * The type buttons are kept alongside bonPrinterTypeRadioGroup, so a caller can check one button
   * directly or ask the group for its checked id.
   */
  @NonNull
  public final RadioButton bonPrinterTypeEpsonRadioButton;

  @NonNull
  public final RadioButton bonPrinterTypeFiskalProRadioButton;

  @NonNull
  public final RadioGroup bonPrinterTypeRadioGroup;

  /**
   * A Material checkbox, so its checked state is read and set like any CompoundButton.
   */
  @NonNull
  public final MaterialCheckBox bonPrinterUseThisDeviceCheckBox;

  /**
   * _localFieldCount is passed through to the base class; all ten view arguments are stored
   * unchanged in final fields.
   */
  protected LayoutBonPrinterConfigurationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText bonEpsonPrinterIpAddressEditText,
      TextInputLayout bonEpsonPrinterIpAddressTextInputLayout,
      EditText bonFiskalProPrinterIpAddressEditText,
      TextInputLayout bonFiskalProPrinterIpAddressTextInputLayout, TextView bonPrinterNameTextView,
      Button bonPrinterSaveButton, RadioButton bonPrinterTypeEpsonRadioButton,
      RadioButton bonPrinterTypeFiskalProRadioButton, RadioGroup bonPrinterTypeRadioGroup,
      MaterialCheckBox bonPrinterUseThisDeviceCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bonEpsonPrinterIpAddressEditText = bonEpsonPrinterIpAddressEditText;
    this.bonEpsonPrinterIpAddressTextInputLayout = bonEpsonPrinterIpAddressTextInputLayout;
    this.bonFiskalProPrinterIpAddressEditText = bonFiskalProPrinterIpAddressEditText;
    this.bonFiskalProPrinterIpAddressTextInputLayout = bonFiskalProPrinterIpAddressTextInputLayout;
    this.bonPrinterNameTextView = bonPrinterNameTextView;
    this.bonPrinterSaveButton = bonPrinterSaveButton;
    this.bonPrinterTypeEpsonRadioButton = bonPrinterTypeEpsonRadioButton;
    this.bonPrinterTypeFiskalProRadioButton = bonPrinterTypeFiskalProRadioButton;
    this.bonPrinterTypeRadioGroup = bonPrinterTypeRadioGroup;
    this.bonPrinterUseThisDeviceCheckBox = bonPrinterUseThisDeviceCheckBox;
  }

  /**
   * With attachToRoot true the inflated card is added to root; the default binding component is
   * used.
   */
  @NonNull
  public static LayoutBonPrinterConfigurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component is forwarded unchanged to the base inflater together with this item's
   * layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutBonPrinterConfigurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBonPrinterConfigurationItemBinding>inflateInternal(inflater, R.layout.layout_bon_printer_configuration_item, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the returned tree is detached and parent layout params are not applied.
   */
  @NonNull
  public static LayoutBonPrinterConfigurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBonPrinterConfigurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBonPrinterConfigurationItemBinding>inflateInternal(inflater, R.layout.layout_bon_printer_configuration_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  @NonNull
  public static LayoutBonPrinterConfigurationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBonPrinterConfigurationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_bon_printer_configuration_item.
    return (LayoutBonPrinterConfigurationItemBinding)bind(component, view, R.layout.layout_bon_printer_configuration_item);
  }
}
