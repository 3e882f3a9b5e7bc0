/*
 * Data-binding base type for the store-status row-header layout: it holds the bindable row-header
 * model and offers static inflate and bind factories that all target the
 * layout_store_status_table_view_row_header resource. Each overload without a component argument
 * passes DataBindingUtil's default component to the deprecated overload that takes one. The
 * concrete subclass supplies setRowHeader and the view updates.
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
import com.zallador.a3pos.common.storestatus.model.ArticleStockStatusRowHeader;

@SuppressWarnings("CheckResult")
public abstract class LayoutStoreStatusTableViewRowHeaderBinding extends ViewDataBinding {
  /**
   * The concrete setter writes here. The getter reads it back, so it is null until setRowHeader
   * has been called.
   */
  @Bindable
  protected ArticleStockStatusRowHeader mRowHeader;

  protected LayoutStoreStatusTableViewRowHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRowHeader(@Nullable ArticleStockStatusRowHeader rowHeader);

  @Nullable
  public ArticleStockStatusRowHeader getRowHeader() {
    return mRowHeader;
  }

  @NonNull
  public static LayoutStoreStatusTableViewRowHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that both inflate paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewRowHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type with no cast at
    // the call site.
    return ViewDataBinding.<LayoutStoreStatusTableViewRowHeaderBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_row_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoreStatusTableViewRowHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewRowHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view is left detached, and the caller
    // must add binding.getRoot() to a parent.
    return ViewDataBinding.<LayoutStoreStatusTableViewRowHeaderBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_row_header, null, false, component);
  }

  public static LayoutStoreStatusTableViewRowHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStoreStatusTableViewRowHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout resource.
    return (LayoutStoreStatusTableViewRowHeaderBinding)bind(component, view, R.layout.layout_store_status_table_view_row_header);
  }
}
