/*
 * Declares the base binding for the store status table cell layout. It holds the cell value that
 * the layout reads, leaves setCell to the generated implementation, and offers static factories.
 * Each inflate overload ends in inflateInternal with the cell layout id, and each bind overload
 * ends in the base bind with that id; overloads that take no component use the default one.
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
 * Binding for layout_store_status_table_view_cell: one stock value of the store status table.
 */
public abstract class LayoutStoreStatusTableViewCellBinding extends ViewDataBinding {
  @Bindable
  protected com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell mCell;

  /**
   * The observed field count is passed through unchanged; the implementation passes 0.
   */
  protected LayoutStoreStatusTableViewCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the cell, marks it dirty and requests a rebind.
   */
  public abstract void setCell(@Nullable com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell cell);

  @Nullable
  public com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell getCell() {
    return mCell;
  }

  @NonNull
  public static LayoutStoreStatusTableViewCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<LayoutStoreStatusTableViewCellBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_cell, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoreStatusTableViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the returned root itself.
    return ViewDataBinding.<LayoutStoreStatusTableViewCellBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_cell, null, false, component);
  }

  public static LayoutStoreStatusTableViewCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStoreStatusTableViewCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast assumes the view came from that
    // layout.
    return (LayoutStoreStatusTableViewCellBinding)bind(component, view, R.layout.layout_store_status_table_view_cell);
  }
}
