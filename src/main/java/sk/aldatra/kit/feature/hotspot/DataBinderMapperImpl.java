/*
 * Turns inflated hotspot layouts into their binding objects for Android data binding. A layout
 * resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local number, then the
 * root view's tag is checked against the expected "layout/..._0" string before the matching
 * BindingImpl is built. getLayoutId goes the other way, from tag to resource id,
 * convertBrIdToString names local variable ids, and collectDependencies lists the base adapters'
 * and commonbinding's mappers.
 */
package sk.aldatra.kit.feature.hotspot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationComponentsBindingImpl;
import sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationDialogFragmentBindingImpl;
import sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the id is not one of these layouts.
   */
  private static final int LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONCOMPONENTS = 1;

  private static final int LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONDIALOGFRAGMENT = 2;

  private static final int LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONFRAGMENT = 3;

  /**
   * Capacity 3 matches the three layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_components, LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONCOMPONENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_dialog_fragment, LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_fragment, LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after a layout matches; a matched layout whose root has no tag fails
      // with RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONCOMPONENTS: {
          // The tag must match exactly, including the _0 suffix:
          // "layout/layout_wifi_hotspot_configuration_components_0" builds the components binding,
          // while any other tag for this layout throws IllegalArgumentException.
          if ("layout/layout_wifi_hotspot_configuration_components_0".equals(tag)) {
            return new LayoutWifiHotspotConfigurationComponentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wifi_hotspot_configuration_components is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONDIALOGFRAGMENT: {
          if ("layout/layout_wifi_hotspot_configuration_dialog_fragment_0".equals(tag)) {
            return new LayoutWifiHotspotConfigurationDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wifi_hotspot_configuration_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIFIHOTSPOTCONFIGURATIONFRAGMENT: {
          if ("layout/layout_wifi_hotspot_configuration_fragment_0".equals(tag)) {
            return new LayoutWifiHotspotConfigurationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wifi_hotspot_configuration_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view form: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For these layouts it only checks that the first view has a tag; no binding is built, so the
    // result is null whether or not the id matched.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id; for example
    // "layout/layout_wifi_hotspot_configuration_fragment_0" gives
    // R.layout.layout_wifi_hotspot_configuration_fragment, and any other string gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 3; these numbers are this mapper's own, so 3 names
    // viewModel here while BR.viewModel is 15.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 holds the two dependency mappers; each call builds new instances of both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new sk.aldatra.kit.feature.commonbinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, it is initialized only on the first convertBrIdToString call, so the
   * array is filled lazily.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "componentsDelegate");
      sKeys.put(2, "fragmentViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Keys are the exact root tags checked in getDataBinder, so both lookups agree on tag strings;
   * values are the R.layout ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/layout_wifi_hotspot_configuration_components_0", sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_components);
      sKeys.put("layout/layout_wifi_hotspot_configuration_dialog_fragment_0", sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_dialog_fragment);
      sKeys.put("layout/layout_wifi_hotspot_configuration_fragment_0", sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_fragment);
    }
  }
}
