/*
 * Answers data binding's lookups for this module. Every layout query returns null or 0, so it maps
 * no views. Variable ids become names through a table built on first use, and the base adapters
 * mapper is listed as its one dependency.
 */
package sk.aldatra.kit.feature.commonbinding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module has no data-binding layouts of its own: it only names its variables and brings in
 * the library's base adapters mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 16 give a name, for example 15 gives viewModel; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      String[] names = {"_all", "activityViewModel", "cash", "cell", "columnHeader", "componentsDelegate",
          "currency", "difference", "documentDetail", "documentSummary", "fragmentViewModel", "item",
          "rowHeader", "subtotal", "viewAnimatorIndex", "viewModel", "vm"};
      // A name's position in the array is its id, so reordering the names would change what every
      // id means.
      for (int i = 0; i < names.length; i++) {
        sKeys.put(i, names[i]);
      }
    }
  }
}
