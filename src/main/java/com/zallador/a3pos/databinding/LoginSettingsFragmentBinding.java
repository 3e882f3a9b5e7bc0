/*
 * Data-binding base type for the login settings fragment layout: it exposes twelve views as public
 * final fields, holds a bindable LoginSettingsFragmentViewModel, and offers static inflate and
 * bind factories for the login__settings_fragment resource. The constructor receives every view
 * from a subclass and stores each one once. Each factory overload without a component argument
 * forwards DataBindingUtil's default component to a deprecated overload, which calls
 * ViewDataBinding.inflateInternal or bind. The setViewModel method is abstract, so a concrete
 * subclass decides how the view model reaches the views.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel;

@SuppressWarnings("CheckResult")
public abstract class LoginSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button backB;

  @NonNull
  public final CheckBox checkboxAllowPasswordLogin;

  @NonNull
  public final RadioButton inactivityDisabledRB;

  @NonNull
  public final RadioButton inactivityEnabledRB;

  @NonNull
  public final EditText inactivityIntervalET;

  @NonNull
  public final RadioGroup inactivityRG;

  @NonNull
  public final Button inactivitySaveB;

  @NonNull
  public final TextView logoutSectionHeaderTV;

  @NonNull
  public final RadioButton rbPasswordLoginPrio;

  @NonNull
  public final RadioButton rbUserNumberLoginPrio;

  @NonNull
  public final RadioGroup rgLoginTypePrio;

  @NonNull
  public final TextView sectionHeaderTV;

  /**
   * This field is null until a subclass's setViewModel stores a value. getViewModel returns it as
   * is.
   */
  @Bindable
  protected LoginSettingsFragmentViewModel mViewModel;

  /**
   * The views must arrive in exactly this order. Several arguments share a type, such as the two
   * RadioGroups and the four RadioButtons, so a swapped pair would still compile but would wire
   * the fields to the wrong views.
   */
  protected LoginSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backB, CheckBox checkboxAllowPasswordLogin,
      RadioButton inactivityDisabledRB, RadioButton inactivityEnabledRB,
      EditText inactivityIntervalET, RadioGroup inactivityRG, Button inactivitySaveB,
      TextView logoutSectionHeaderTV, RadioButton rbPasswordLoginPrio,
      RadioButton rbUserNumberLoginPrio, RadioGroup rgLoginTypePrio, TextView sectionHeaderTV) {
    // ViewDataBinding's constructor must run before any field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.backB = backB;
    this.checkboxAllowPasswordLogin = checkboxAllowPasswordLogin;
    this.inactivityDisabledRB = inactivityDisabledRB;
    this.inactivityEnabledRB = inactivityEnabledRB;
    this.inactivityIntervalET = inactivityIntervalET;
    this.inactivityRG = inactivityRG;
    this.inactivitySaveB = inactivitySaveB;
    this.logoutSectionHeaderTV = logoutSectionHeaderTV;
    this.rbPasswordLoginPrio = rbPasswordLoginPrio;
    this.rbUserNumberLoginPrio = rbUserNumberLoginPrio;
    this.rgLoginTypePrio = rgLoginTypePrio;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  /**
   * The implementation is left to the concrete subclass.
   */
  public abstract void setViewModel(@Nullable LoginSettingsFragmentViewModel viewModel);

  @Nullable
  public LoginSettingsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers never need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments go straight to the inflater. The result is typed through
    // the explicit type argument.
    return ViewDataBinding.<LoginSettingsFragmentBinding>inflateInternal(inflater, R.layout.login__settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must place the returned root view itself.
    return ViewDataBinding.<LoginSettingsFragmentBinding>inflateInternal(inflater, R.layout.login__settings_fragment, null, false, component);
  }

  public static LoginSettingsFragmentBinding bind(@NonNull View view) {
    // Routes through the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from login__settings_fragment.
    return (LoginSettingsFragmentBinding)bind(component, view, R.layout.login__settings_fragment);
  }
}
