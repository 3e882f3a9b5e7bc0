/*
 * Declares the data-binding type for the dialog_input layout. It exposes the close and enter
 * buttons, the scan image button, headline, input field and item RecyclerView as public final
 * fields, with a BarcodeScannerViewModel as the bindable variable. The static inflate overloads go
 * through ViewDataBinding.inflateInternal with R.layout.dialog_input, and bind goes through
 * ViewDataBinding.bind. The short overloads supply DataBindingUtil.getDefaultComponent() or a null
 * parent. Storing the view model and triggering a rebind are left to a subclass's setViewModel.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;

import sk.aldatra.scanning.BarcodeScannerViewModel;

@SuppressWarnings("unchecked")
public abstract class DialogInputBinding extends ViewDataBinding {

  /**
   * The view fields are set once in the constructor from views the subclass has already located,
   * so they stay the same for the binding's whole life.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnKeyEnter;

  @NonNull
  public final ImageButton btnScanning;

  @NonNull
  public final TextView headline;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final RecyclerView itemsRV;

  /**
   * Written by subclasses in setViewModel; getViewModel returns null until a view model is set.
   */
  @Bindable
  protected BarcodeScannerViewModel mViewModel;

  /**
   * The six view arguments arrive already cast by the subclass, and _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, Button btnKeyEnter, ImageButton btnScanning, TextView headline,
      EditText inputEditText, RecyclerView itemsRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnKeyEnter = btnKeyEnter;
    this.btnScanning = btnScanning;
    this.headline = headline;
    this.inputEditText = inputEditText;
    this.itemsRV = itemsRV;
  }

  public abstract void setViewModel(@Nullable BarcodeScannerViewModel viewModel);

  @Nullable
  public BarcodeScannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the caller must place getRoot() in a container itself.
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, null, false, component);
  }

  public static DialogInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_input.
    return (DialogInputBinding)bind(component, view, R.layout.dialog_input);
  }
}
