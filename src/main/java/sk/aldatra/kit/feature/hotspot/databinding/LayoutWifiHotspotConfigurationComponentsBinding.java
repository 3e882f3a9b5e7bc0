/*
 * Declares the typed binding for the hotspot configuration components layout. It exposes the SSID
 * and password edit texts as final fields and holds the bound components delegate, whose setter
 * each subclass must provide. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view that is already inflated. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, so every path ends at the same layout resource.
 */
package sk.aldatra.kit.feature.hotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sk.aldatra.kit.feature.hotspot.R;
import sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate;

@SuppressWarnings("unchecked")
public abstract class LayoutWifiHotspotConfigurationComponentsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText hotspotPasswordEditText;

  @NonNull
  public final AppCompatEditText hotspotSsidEditText;

  /**
   * The subclass reads this when it binds. getComponentsDelegate returns it directly, so it may be
   * null.
   */
  @Bindable
  protected WifiHotspotConfigurationComponentsDelegate mComponentsDelegate;

  /**
   * _localFieldCount is the number of observable slots the subclass may register. The two edit
   * texts arrive already resolved from the inflated view tree.
   */
  protected LayoutWifiHotspotConfigurationComponentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText hotspotPasswordEditText,
      AppCompatEditText hotspotSsidEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotspotPasswordEditText = hotspotPasswordEditText;
    this.hotspotSsidEditText = hotspotSsidEditText;
  }

  public abstract void setComponentsDelegate(@Nullable
      WifiHotspotConfigurationComponentsDelegate componentsDelegate);

  @Nullable
  public WifiHotspotConfigurationComponentsDelegate getComponentsDelegate() {
    return mComponentsDelegate;
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationComponentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the usual LayoutInflater meaning: with true the view is added to root, and
    // with false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationComponentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutWifiHotspotConfigurationComponentsBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_components, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationComponentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationComponentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned view is not attached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<LayoutWifiHotspotConfigurationComponentsBinding>inflateInternal(inflater, R.layout.layout_wifi_hotspot_configuration_components, null, false, component);
  }

  @NonNull
  public static LayoutWifiHotspotConfigurationComponentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWifiHotspotConfigurationComponentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if bind returns a binding of another type for this view.
    return (LayoutWifiHotspotConfigurationComponentsBinding)bind(component, view, R.layout.layout_wifi_hotspot_configuration_components);
  }
}
