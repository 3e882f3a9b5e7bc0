/*
 * Holds direct references to the back button, header and title texts, and the radio groups and
 * radio buttons of the fragment_scanner_settings layout, so callers reach them as fields instead
 * of looking each one up. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding runtime. That runtime inflates or maps the views and returns a concrete subclass
 * instance, whose constructor fills these fields. Overloads without a component argument forward
 * DataBindingUtil's default component. No layout variables are declared here, so the binding only
 * exposes views.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public abstract class FragmentScannerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button backB;

  @NonNull
  public final TextView codeScannerSectionHeaderTV;

  @NonNull
  public final RadioGroup defaultCamera;

  @NonNull
  public final RadioButton managerDeviceRadioButton;

  @NonNull
  public final RadioButton radioCameraContinuous;

  @NonNull
  public final RadioButton radioCameraSingle;

  @NonNull
  public final RadioButton radioDefaultBack;

  @NonNull
  public final RadioButton radioDefaultFront;

  @NonNull
  public final RadioGroup scanModeRadioGroup;

  @NonNull
  public final TextView scanModeTitle;

  @NonNull
  public final RadioGroup scanningDeviceRadioGroup;

  @NonNull
  public final TextView scanningDeviceTitle;

  @NonNull
  public final RadioButton thisDeviceRadioButton;

  /**
   * Only a subclass can call this constructor. It receives views it has already located and stores
   * each one in its field. It passes the count of observed local fields on to ViewDataBinding;
   * FragmentScannerSettingsBindingImpl passes 0.
   */
  protected FragmentScannerSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backB, TextView codeScannerSectionHeaderTV,
      RadioGroup defaultCamera, RadioButton managerDeviceRadioButton,
      RadioButton radioCameraContinuous, RadioButton radioCameraSingle, RadioButton radioDefaultBack,
      RadioButton radioDefaultFront, RadioGroup scanModeRadioGroup, TextView scanModeTitle,
      RadioGroup scanningDeviceRadioGroup, TextView scanningDeviceTitle,
      RadioButton thisDeviceRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backB = backB;
    this.codeScannerSectionHeaderTV = codeScannerSectionHeaderTV;
    this.defaultCamera = defaultCamera;
    this.managerDeviceRadioButton = managerDeviceRadioButton;
    this.radioCameraContinuous = radioCameraContinuous;
    this.radioCameraSingle = radioCameraSingle;
    this.radioDefaultBack = radioDefaultBack;
    this.radioDefaultFront = radioDefaultFront;
    this.scanModeRadioGroup = scanModeRadioGroup;
    this.scanModeTitle = scanModeTitle;
    this.scanningDeviceRadioGroup = scanningDeviceRadioGroup;
    this.scanningDeviceTitle = scanningDeviceTitle;
    this.thisDeviceRadioButton = thisDeviceRadioButton;
  }

  @NonNull
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false gives the inflated layout root's layout parameters
    // without adding it to root; with true it is also attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScannerSettingsBinding>inflateInternal(inflater, R.layout.fragment_scanner_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated root gets no layout parameters from a parent,
    // and the caller must add it to a view hierarchy itself.
    return ViewDataBinding.<FragmentScannerSettingsBinding>inflateInternal(inflater, R.layout.fragment_scanner_settings, null, false, component);
  }

  public static FragmentScannerSettingsBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_scanner_settings instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScannerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScannerSettingsBinding)bind(component, view, R.layout.fragment_scanner_settings);
  }
}
