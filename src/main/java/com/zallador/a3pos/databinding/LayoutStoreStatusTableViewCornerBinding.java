/*
 * Abstract data-binding class for the store status table's corner layout, whose static inflate and
 * bind factories all work on R.layout.layout_store_status_table_view_corner. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take
 * one, so every path ends in inflateInternal or bind.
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
 * Binding for layout_store_status_table_view_corner: the empty top-left cell of the store status table.
 */
public abstract class LayoutStoreStatusTableViewCornerBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass watches; the implementation
   * passes 0.
   */
  protected LayoutStoreStatusTableViewCornerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutStoreStatusTableViewCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutStoreStatusTableViewCornerBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_corner, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoreStatusTableViewCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStoreStatusTableViewCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no layout params
    // from a parent view.
    return ViewDataBinding.<LayoutStoreStatusTableViewCornerBinding>inflateInternal(inflater, R.layout.layout_store_status_table_view_corner, null, false, component);
  }

  /**
   * Binds an already inflated corner view instead of inflating a new one.
   */
  public static LayoutStoreStatusTableViewCornerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStoreStatusTableViewCornerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutStoreStatusTableViewCornerBinding)bind(component, view, R.layout.layout_store_status_table_view_corner);
  }
}
