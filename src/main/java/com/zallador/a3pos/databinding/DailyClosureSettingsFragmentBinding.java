/*
 * Abstract binding for R.layout.daily_closure__settings_fragment. Each widget is a public final
 * field, so the fragment reads and sets them directly. The view model is kept for the concrete
 * binding to bind. The constructor receives the widgets already cast and stores each in its field.
 * The static inflate and bind methods create or attach the concrete binding for this layout.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

/**
 * Typed access to the views of R.layout.daily_closure__settings_fragment (daily closure type, drawer calculation and automatic drawer withdrawal), plus the bound view model.
 */
public abstract class DailyClosureSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.CheckBox checkBoxAutomaticDrawerWithdrawal;

  @NonNull
  public final android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalCards;

  @NonNull
  public final android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalCash;

  @NonNull
  public final android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalVouchers;

  @NonNull
  public final android.widget.RadioButton radioButtonCalculateDrawerForEachClosure;

  @NonNull
  public final android.widget.RadioButton radioButtonCumulateDrawerForEachClosure;

  @NonNull
  public final android.widget.RadioButton radioClosureAutomatic;

  @NonNull
  public final android.widget.RadioButton radioClosureNotRequired;

  @NonNull
  public final android.widget.RadioButton radioClosureRequired;

  /**
   * The two radio groups are exposed alongside their buttons, so a caller can read or set the
   * checked button through the group instead of through each button.
   */
  @NonNull
  public final android.widget.RadioGroup radioGroupCalculateDrawerClosure;

  @NonNull
  public final android.widget.RadioGroup radioGroupClosures;

  @NonNull
  public final android.widget.TextView sectionHeaderTV;

  @Bindable
  protected com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel mViewModel;

  /**
   * Several parameters share a type (four CheckBoxes, five RadioButtons, two RadioGroups).
   * Argument order alone ties each widget to its field, so two swapped arguments of one type would
   * still compile.
   */
  protected DailyClosureSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button backButton, android.widget.CheckBox checkBoxAutomaticDrawerWithdrawal, android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalCards, android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalCash, android.widget.CheckBox checkBoxAutomaticDrawerWithdrawalVouchers, android.widget.RadioButton radioButtonCalculateDrawerForEachClosure, android.widget.RadioButton radioButtonCumulateDrawerForEachClosure, android.widget.RadioButton radioClosureAutomatic, android.widget.RadioButton radioClosureNotRequired, android.widget.RadioButton radioClosureRequired, android.widget.RadioGroup radioGroupCalculateDrawerClosure, android.widget.RadioGroup radioGroupClosures, android.widget.TextView sectionHeaderTV) {
    // _localFieldCount is the number of fields the concrete binding observes; it is passed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.checkBoxAutomaticDrawerWithdrawal = checkBoxAutomaticDrawerWithdrawal;
    this.checkBoxAutomaticDrawerWithdrawalCards = checkBoxAutomaticDrawerWithdrawalCards;
    this.checkBoxAutomaticDrawerWithdrawalCash = checkBoxAutomaticDrawerWithdrawalCash;
    this.checkBoxAutomaticDrawerWithdrawalVouchers = checkBoxAutomaticDrawerWithdrawalVouchers;
    this.radioButtonCalculateDrawerForEachClosure = radioButtonCalculateDrawerForEachClosure;
    this.radioButtonCumulateDrawerForEachClosure = radioButtonCumulateDrawerForEachClosure;
    this.radioClosureAutomatic = radioClosureAutomatic;
    this.radioClosureNotRequired = radioClosureNotRequired;
    this.radioClosureRequired = radioClosureRequired;
    this.radioGroupCalculateDrawerClosure = radioGroupCalculateDrawerClosure;
    this.radioGroupClosures = radioGroupClosures;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  /**
   * Abstract: storing the model and scheduling the rebind are up to the concrete binding.
   */
  public abstract void setViewModel(@Nullable com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel viewModel);

  @Nullable
  public com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel getViewModel() {
    // Returns null until a view model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static DailyClosureSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyClosureSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root, which may be null.
    return ViewDataBinding.<DailyClosureSettingsFragmentBinding>inflateInternal(inflater, R.layout.daily_closure__settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DailyClosureSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyClosureSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the caller places the returned root view itself.
    return ViewDataBinding.<DailyClosureSettingsFragmentBinding>inflateInternal(inflater, R.layout.daily_closure__settings_fragment, null, false, component);
  }

  public static DailyClosureSettingsFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree of this layout with the default component instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyClosureSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding to build for the given view; the result is cast
    // to this type.
    return (DailyClosureSettingsFragmentBinding)bind(component, view, R.layout.daily_closure__settings_fragment);
  }
}
