/*
 * Abstract base binding for the logs settings layout. It keeps final references to that layout's
 * radio buttons, radio group, buttons and header, supplied through its constructor, plus a
 * bindable view-model field that subclasses set through setViewModel. Its static inflate and bind
 * methods all pass R.layout.logs__settings_fragment to ViewDataBinding. The overloads without a
 * component use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.logs.LogsSettingsFragmentViewModel;

public abstract class LogsSettingsFragmentBinding extends ViewDataBinding {
  @Bindable
  protected LogsSettingsFragmentViewModel mViewModel;

  public final RadioButton AllLoggingRadioButton;

  public final Button backB;

  public final Button buttonExportLogs;

  public final RadioButton criticalLoggingRadioButton;

  public final RadioGroup loggingLevelRadioGroup;

  public final RadioButton offLoggingRadioButton;

  public final TextView sectionHeaderTV;

  public final RadioButton verboseLoggingRadioButton;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The view references are assigned once
   * here and cannot change afterwards.
   */
  protected LogsSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton AllLoggingRadioButton, Button backB, Button buttonExportLogs,
      RadioButton criticalLoggingRadioButton, RadioGroup loggingLevelRadioGroup,
      RadioButton offLoggingRadioButton, TextView sectionHeaderTV,
      RadioButton verboseLoggingRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AllLoggingRadioButton = AllLoggingRadioButton;
    this.backB = backB;
    this.buttonExportLogs = buttonExportLogs;
    this.criticalLoggingRadioButton = criticalLoggingRadioButton;
    this.loggingLevelRadioGroup = loggingLevelRadioGroup;
    this.offLoggingRadioButton = offLoggingRadioButton;
    this.sectionHeaderTV = sectionHeaderTV;
    this.verboseLoggingRadioButton = verboseLoggingRadioButton;
  }

  public abstract void setViewModel(@Nullable LogsSettingsFragmentViewModel viewModel);

  @Nullable
  public LogsSettingsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LogsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root and attaches the result only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LogsSettingsFragmentBinding>inflateInternal(inflater, R.layout.logs__settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LogsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<LogsSettingsFragmentBinding>inflateInternal(inflater, R.layout.logs__settings_fragment, null, false, component);
  }

  public static LogsSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogsSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (LogsSettingsFragmentBinding)bind(component, view, R.layout.logs__settings_fragment);
  }
}
