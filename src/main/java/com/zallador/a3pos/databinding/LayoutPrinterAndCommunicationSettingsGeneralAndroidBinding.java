/*
 * Declares a typed, non-null handle for each view with an id in
 * R.layout.layout_printer_and_communication_settings_general_android. It also holds a bindable
 * slot for the view model, which a concrete subclass sets through setFragmentViewModel. The static
 * inflate and bind methods fill in the default binding component when none is given and hand off
 * to ViewDataBinding, which inflates or binds that layout and returns its binding. The concrete
 * class passes the views it found to the protected constructor, which only stores them.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel;

public abstract class LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding extends ViewDataBinding {
  /**
   * Field names follow the view ids in the layout, so renaming an id there renames the field here
   * and breaks every caller that reads it.
   */
  @NonNull
  public final RadioGroup UsbTypeRadioGroup;

  @NonNull
  public final Button androidPosInputConfirmButton;

  @NonNull
  public final AutoCompleteTextView androidPosInputIpAddressEditText;

  @NonNull
  public final TextView androidPosInputIpAddressLabelTextView;

  @NonNull
  public final EditText androidPosInputPortEditText;

  @NonNull
  public final TextView androidPosInputPortLabelTextView;

  @NonNull
  public final ImageView androidPosInputScanQrImageButton;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to every view
   * it references in the layout, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group androidPosInputViewGroup;

  @NonNull
  public final RadioButton askBeforePrintTheReceiptOptionRadioButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RadioButton fiskalProAndroidPosRadioButton;

  @NonNull
  public final RadioButton fiskalProGxRadioButton;

  @NonNull
  public final RadioButton fiskalProTxRadioButton;

  @NonNull
  public final RadioButton fiskalProTypeRadioButton;

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked; the layout, not this
   * class, decides which buttons are its children.
   */
  @NonNull
  public final RadioGroup fiskalProTypeRadioGroup;

  @NonNull
  public final RadioButton fiskalProVxRadioButton;

  @NonNull
  public final RadioButton noPrintingTypeRadioButton;

  @NonNull
  public final TextView pinPadGxInputSerialNumberLabelTextView;

  @NonNull
  public final Button pinPadGxInputSnConfirmButton;

  @NonNull
  public final AutoCompleteTextView pinPadGxInputSnEditText;

  @NonNull
  public final ImageView pinPadGxInputSnScanImageView;

  /**
   * As with the other Group fields, changing this one's visibility changes all the views it
   * references at once.
   */
  @NonNull
  public final Group pinPadGxInputViewGroup;

  @NonNull
  public final TextView pinPadTxInputSerialNumberLabelTextView;

  @NonNull
  public final Button pinPadTxInputSnConfirmButton;

  @NonNull
  public final AutoCompleteTextView pinPadTxInputSnEditText;

  @NonNull
  public final ImageView pinPadTxInputSnScanImageView;

  @NonNull
  public final Group pinPadTxInputViewGroup;

  @NonNull
  public final TextView pinPadVxInputSerialNumberLabelTextView;

  @NonNull
  public final Button pinPadVxInputSnConfirmButton;

  @NonNull
  public final AutoCompleteTextView pinPadVxInputSnEditText;

  @NonNull
  public final ImageView pinPadVxInputSnScanImageView;

  @NonNull
  public final Group pinPadVxInputViewGroup;

  @NonNull
  public final RadioButton printTheReceiptOptionRadioButton;

  @NonNull
  public final TextView printerAndCommunicationTitleTextView;

  /**
   * Checking one RadioButton that is a direct child of this group unchecks whichever child was
   * checked before.
   */
  @NonNull
  public final RadioGroup printerAndCommunicationTypeRadioGroup;

  @NonNull
  public final RadioButton sendTheReceiptToEmailOptionRadioButton;

  @NonNull
  public final RadioButton testingModeTypeRadioButton;

  @NonNull
  public final RadioButton usbAndroidRadioButton;

  @NonNull
  public final RadioButton usbTypeRadioButton;

  @NonNull
  public final RadioButton usbVerifoneRadioButton;

  @NonNull
  public final RadioButton withoutPrintingTheReceiptOptionRadioButton;

  @Bindable
  protected PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel mFragmentViewModel;

  /**
   * Parameters come in name order with uppercase before lowercase, which is why UsbTypeRadioGroup
   * leads. Each view is stored as given with no null check, so the subclass must pass views it has
   * already found.
   */
  protected LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RadioGroup UsbTypeRadioGroup,
      Button androidPosInputConfirmButton, AutoCompleteTextView androidPosInputIpAddressEditText,
      TextView androidPosInputIpAddressLabelTextView, EditText androidPosInputPortEditText,
      TextView androidPosInputPortLabelTextView, ImageView androidPosInputScanQrImageButton,
      Group androidPosInputViewGroup, RadioButton askBeforePrintTheReceiptOptionRadioButton,
      Button backButton, RadioButton fiskalProAndroidPosRadioButton,
      RadioButton fiskalProGxRadioButton, RadioButton fiskalProTxRadioButton,
      RadioButton fiskalProTypeRadioButton, RadioGroup fiskalProTypeRadioGroup,
      RadioButton fiskalProVxRadioButton, RadioButton noPrintingTypeRadioButton,
      TextView pinPadGxInputSerialNumberLabelTextView, Button pinPadGxInputSnConfirmButton,
      AutoCompleteTextView pinPadGxInputSnEditText, ImageView pinPadGxInputSnScanImageView,
      Group pinPadGxInputViewGroup, TextView pinPadTxInputSerialNumberLabelTextView,
      Button pinPadTxInputSnConfirmButton, AutoCompleteTextView pinPadTxInputSnEditText,
      ImageView pinPadTxInputSnScanImageView, Group pinPadTxInputViewGroup,
      TextView pinPadVxInputSerialNumberLabelTextView, Button pinPadVxInputSnConfirmButton,
      AutoCompleteTextView pinPadVxInputSnEditText, ImageView pinPadVxInputSnScanImageView,
      Group pinPadVxInputViewGroup, RadioButton printTheReceiptOptionRadioButton,
      TextView printerAndCommunicationTitleTextView,
      RadioGroup printerAndCommunicationTypeRadioGroup,
      RadioButton sendTheReceiptToEmailOptionRadioButton, RadioButton testingModeTypeRadioButton,
      RadioButton usbAndroidRadioButton, RadioButton usbTypeRadioButton,
      RadioButton usbVerifoneRadioButton, RadioButton withoutPrintingTheReceiptOptionRadioButton) {
    // _localFieldCount, the number of observable values the subclass tracks, goes straight to
    // ViewDataBinding, which sizes its per-field observer slots by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.UsbTypeRadioGroup = UsbTypeRadioGroup;
    this.androidPosInputConfirmButton = androidPosInputConfirmButton;
    this.androidPosInputIpAddressEditText = androidPosInputIpAddressEditText;
    this.androidPosInputIpAddressLabelTextView = androidPosInputIpAddressLabelTextView;
    this.androidPosInputPortEditText = androidPosInputPortEditText;
    this.androidPosInputPortLabelTextView = androidPosInputPortLabelTextView;
    this.androidPosInputScanQrImageButton = androidPosInputScanQrImageButton;
    this.androidPosInputViewGroup = androidPosInputViewGroup;
    this.askBeforePrintTheReceiptOptionRadioButton = askBeforePrintTheReceiptOptionRadioButton;
    this.backButton = backButton;
    this.fiskalProAndroidPosRadioButton = fiskalProAndroidPosRadioButton;
    this.fiskalProGxRadioButton = fiskalProGxRadioButton;
    this.fiskalProTxRadioButton = fiskalProTxRadioButton;
    this.fiskalProTypeRadioButton = fiskalProTypeRadioButton;
    this.fiskalProTypeRadioGroup = fiskalProTypeRadioGroup;
    this.fiskalProVxRadioButton = fiskalProVxRadioButton;
    this.noPrintingTypeRadioButton = noPrintingTypeRadioButton;
    this.pinPadGxInputSerialNumberLabelTextView = pinPadGxInputSerialNumberLabelTextView;
    this.pinPadGxInputSnConfirmButton = pinPadGxInputSnConfirmButton;
    this.pinPadGxInputSnEditText = pinPadGxInputSnEditText;
    this.pinPadGxInputSnScanImageView = pinPadGxInputSnScanImageView;
    this.pinPadGxInputViewGroup = pinPadGxInputViewGroup;
    this.pinPadTxInputSerialNumberLabelTextView = pinPadTxInputSerialNumberLabelTextView;
    this.pinPadTxInputSnConfirmButton = pinPadTxInputSnConfirmButton;
    this.pinPadTxInputSnEditText = pinPadTxInputSnEditText;
    this.pinPadTxInputSnScanImageView = pinPadTxInputSnScanImageView;
    this.pinPadTxInputViewGroup = pinPadTxInputViewGroup;
    this.pinPadVxInputSerialNumberLabelTextView = pinPadVxInputSerialNumberLabelTextView;
    this.pinPadVxInputSnConfirmButton = pinPadVxInputSnConfirmButton;
    this.pinPadVxInputSnEditText = pinPadVxInputSnEditText;
    this.pinPadVxInputSnScanImageView = pinPadVxInputSnScanImageView;
    this.pinPadVxInputViewGroup = pinPadVxInputViewGroup;
    this.printTheReceiptOptionRadioButton = printTheReceiptOptionRadioButton;
    this.printerAndCommunicationTitleTextView = printerAndCommunicationTitleTextView;
    this.printerAndCommunicationTypeRadioGroup = printerAndCommunicationTypeRadioGroup;
    this.sendTheReceiptToEmailOptionRadioButton = sendTheReceiptToEmailOptionRadioButton;
    this.testingModeTypeRadioButton = testingModeTypeRadioButton;
    this.usbAndroidRadioButton = usbAndroidRadioButton;
    this.usbTypeRadioButton = usbTypeRadioButton;
    this.usbVerifoneRadioButton = usbVerifoneRadioButton;
    this.withoutPrintingTheReceiptOptionRadioButton = withoutPrintingTheReceiptOptionRadioButton;
  }

  /**
   * Abstract here; the concrete subclass supplies the body, while this class holds only the field
   * and the getter.
   */
  public abstract void setFragmentViewModel(
      @Nullable PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel);

  @Nullable
  public PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel getFragmentViewModel() {
    // Returns null until a model has been stored.
    return mFragmentViewModel;
  }

  @NonNull
  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component from DataBindingUtil; the deprecated overload below
    // accepts one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout with root as parent, adds the result to root only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding>inflateInternal(inflater, R.layout.layout_printer_and_communication_settings_general_android, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so no parent layout params apply and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and a false attach flag mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding>inflateInternal(inflater, R.layout.layout_printer_and_communication_settings_general_android, null, false, component);
  }

  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding bind(
      @NonNull View view) {
    // For a view tree already inflated from this layout; binds it with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding bind(
      @NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for that layout; the base bind returns
    // ViewDataBinding, hence the cast.
    return (LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding)bind(component, view, R.layout.layout_printer_and_communication_settings_general_android);
  }
}
