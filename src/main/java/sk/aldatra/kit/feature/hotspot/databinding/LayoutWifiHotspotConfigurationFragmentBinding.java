/*
 * Declares the typed binding for the hotspot configuration fragment layout. It holds one bindable
 * WifiHotspotConfigurationFragmentViewModel, exposes no view fields and leaves
 * setFragmentViewModel to a subclass. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated. The
 * overloads without a component argument call the deprecated ones with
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
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class LayoutWifiHotspotConfigurationFragmentBinding extends ViewDataBinding {
  /**
   * getFragmentViewModel returns this field directly, so it may be null.
   */
  @Bindable
  protected WifiHotspotConfigurationFragmentViewModel mFragmentViewModel;

  /**
   * No view fields are passed up, only the count of observable slots the subclass may register.
   */
  protected LayoutWifiHotspotConfigurationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFragmentViewModel(@Nullable
      WifiHotspotConfigurationFragmentViewModel fragmentViewModel);

  @Nullable
  public WifiHotspotConfigurationFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutWifiHotspotConfigurationFragmentBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent, so it gets no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<LayoutWifiHotspotConfigurationFragmentBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_fragment, null, false, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if bind returns a binding of another type for this view.
    return (LayoutWifiHotspotConfigurationFragmentBinding)bind(component, view, R.layout.layout_wifi_hotspot_configuration_fragment);
  }
}
