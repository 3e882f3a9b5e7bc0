/*
 * Declares typed handles to the nine views with ids in
 * R.layout.layout_printer_and_communication_settings_pos: seven RadioButtons, one RadioGroup and
 * one title TextView. It also holds a bindable view model slot that the concrete subclass fills
 * through setFragmentViewModel. Every inflate and bind overload ends in ViewDataBinding and uses
 * the default component when none is passed.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel;

public abstract class LayoutPrinterAndCommunicationSettingsPosBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton askBeforePrintTheReceiptOptionRadioButton;

  @NonNull
  public final RadioButton fiskalProTypeRadioButton;

  @NonNull
  public final RadioButton noPrintingTypeRadioButton;

  @NonNull
  public final RadioButton printTheReceiptOptionRadioButton;

  /**
   * Only the RadioButtons that are direct children of this group in the layout are kept mutually
   * exclusive; the layout decides which of the seven those are.
   */
  @NonNull
  public final RadioGroup printerAndCommunicationMainRadioGroup;

  @NonNull
  public final TextView printerAndCommunicationTitleTextView;

  @NonNull
  public final RadioButton sendTheReceiptToEmailOptionRadioButton;

  @NonNull
  public final RadioButton testingModeTypeRadioButton;

  @NonNull
  public final RadioButton withoutPrintingTheReceiptOptionRadioButton;

  @Bindable
  protected PrinterAndCommunicationSettingsPosFragmentViewModel mFragmentViewModel;

  /**
   * Views arrive in field-name order and are stored as given; the subclass passes _localFieldCount
   * for the observable values it tracks.
   */
  protected LayoutPrinterAndCommunicationSettingsPosBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton askBeforePrintTheReceiptOptionRadioButton,
      RadioButton fiskalProTypeRadioButton, RadioButton noPrintingTypeRadioButton,
      RadioButton printTheReceiptOptionRadioButton,
      RadioGroup printerAndCommunicationMainRadioGroup,
      TextView printerAndCommunicationTitleTextView,
      RadioButton sendTheReceiptToEmailOptionRadioButton, RadioButton testingModeTypeRadioButton,
      RadioButton withoutPrintingTheReceiptOptionRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.askBeforePrintTheReceiptOptionRadioButton = askBeforePrintTheReceiptOptionRadioButton;
    this.fiskalProTypeRadioButton = fiskalProTypeRadioButton;
    this.noPrintingTypeRadioButton = noPrintingTypeRadioButton;
    this.printTheReceiptOptionRadioButton = printTheReceiptOptionRadioButton;
    this.printerAndCommunicationMainRadioGroup = printerAndCommunicationMainRadioGroup;
    this.printerAndCommunicationTitleTextView = printerAndCommunicationTitleTextView;
    this.sendTheReceiptToEmailOptionRadioButton = sendTheReceiptToEmailOptionRadioButton;
    this.testingModeTypeRadioButton = testingModeTypeRadioButton;
    this.withoutPrintingTheReceiptOptionRadioButton = withoutPrintingTheReceiptOptionRadioButton;
  }

  /**
   * Implemented by the concrete subclass; callers go through it rather than writing the protected
   * mFragmentViewModel directly.
   */
  public abstract void setFragmentViewModel(
      @Nullable PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel);

  @Nullable
  public PrinterAndCommunicationSettingsPosFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  @NonNull
  public static LayoutPrinterAndCommunicationSettingsPosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsPosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout with root as parent, attaches the result only when attachToRoot is
    // true, and returns the binding built for it.
    return ViewDataBinding.<LayoutPrinterAndCommunicationSettingsPosBinding>inflateInternal(inflater, R.layout.layout_printer_and_communication_settings_pos, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrinterAndCommunicationSettingsPosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsPosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and a false attach flag mean the caller must place the returned root view in a
    // hierarchy.
    return ViewDataBinding.<LayoutPrinterAndCommunicationSettingsPosBinding>inflateInternal(inflater, R.layout.layout_printer_and_communication_settings_pos, null, false, component);
  }

  public static LayoutPrinterAndCommunicationSettingsPosBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrinterAndCommunicationSettingsPosBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class; the cast narrows the ViewDataBinding that bind
    // returns.
    return (LayoutPrinterAndCommunicationSettingsPosBinding)bind(component, view, R.layout.layout_printer_and_communication_settings_pos);
  }
}
