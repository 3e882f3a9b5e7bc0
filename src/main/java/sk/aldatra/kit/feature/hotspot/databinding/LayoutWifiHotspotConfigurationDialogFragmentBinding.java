/*
 * Declares the typed binding for the hotspot configuration dialog layout. It holds one bindable
 * WifiHotspotConfigurationDialogFragmentViewModel, exposes no view fields and leaves setViewModel
 * to a subclass. The inflate overloads go through ViewDataBinding.inflateInternal with this layout
 * resource, and the bind overloads wrap an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package sk.aldatra.kit.feature.hotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sk.aldatra.kit.feature.hotspot.R;
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class LayoutWifiHotspotConfigurationDialogFragmentBinding extends ViewDataBinding {
  /**
   * getViewModel returns this field directly, so it is null until a view model has been stored.
   */
  @Bindable
  protected WifiHotspotConfigurationDialogFragmentViewModel mViewModel;

  /**
   * No view fields are passed up, only the count of observable slots the subclass may register.
   */
  protected LayoutWifiHotspotConfigurationDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable
      WifiHotspotConfigurationDialogFragmentViewModel viewModel);

  @Nullable
  public WifiHotspotConfigurationDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutWifiHotspotConfigurationDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent, so it gets no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<LayoutWifiHotspotConfigurationDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_dialog_fragment, null, false, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if bind returns a binding of another type for this view.
    return (LayoutWifiHotspotConfigurationDialogFragmentBinding)bind(component, view, R.layout.layout_wifi_hotspot_configuration_dialog_fragment);
  }
}
