/*
 * Declares the base binding for one column header of the store status table. It keeps the header
 * value that the layout reads, leaves setColumnHeader to a generated subclass, and supplies static
 * inflate and bind factories. Every inflate overload ends in inflateInternal with the column
 * header layout id, and every bind overload ends in the base bind with that id; overloads without
 * a component use the default one.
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
 * Binding for layout_store_status_table_view_column_header: EAN and the three characteristics of one column.
 */
public abstract class LayoutStoreStatusTableViewColumnHeaderBinding extends ViewDataBinding {
  /**
   * Set only by the subclass through setColumnHeader; getColumnHeader returns it, and it is null
   * until set.
   */
  @Bindable
  protected com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader mColumnHeader;

  /**
   * The observed field count comes from the subclass and is passed on unchanged.
   */
  protected LayoutStoreStatusTableViewColumnHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which owns the dirty flags and requests the rebind.
   */
  public abstract void setColumnHeader(@Nullable com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader columnHeader);

  @Nullable
  public com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader getColumnHeader() {
    return mColumnHeader;
  }

  @NonNull
  public static LayoutStoreStatusTableViewColumnHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewColumnHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated header.
    return ViewDataBinding.<LayoutStoreStatusTableViewColumnHeaderBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_column_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoreStatusTableViewColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewColumnHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root.
    return ViewDataBinding.<LayoutStoreStatusTableViewColumnHeaderBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_column_header, null, false, component);
  }

  public static LayoutStoreStatusTableViewColumnHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStoreStatusTableViewColumnHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast assumes the view came from it.
    return (LayoutStoreStatusTableViewColumnHeaderBinding)bind(component, view, R.layout.layout_store_status_table_view_column_header);
  }
}
