/*
 * Declares the data-binding entry points for the fragment_coin_report layout, which exposes no
 * view fields and no variables. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout ID, and both bind overloads end in ViewDataBinding.bind. Overloads without a
 * component argument substitute DataBindingUtil.getDefaultComponent(). The class is abstract, so
 * what they return is an instance of a concrete subclass.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public abstract class FragmentCoinReportBinding extends ViewDataBinding {
  @NonNull
  public static FragmentCoinReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} where possible.
   */
  @Deprecated
  @NonNull
  public static FragmentCoinReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCoinReportBinding>inflateInternal(inflater, R.layout.fragment_coin_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoinReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)} where possible.
   */
  @Deprecated
  @NonNull
  public static FragmentCoinReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place the root view itself.
    return ViewDataBinding.<FragmentCoinReportBinding>inflateInternal(inflater, R.layout.fragment_coin_report, null, false, component);
  }

  @NonNull
  public static FragmentCoinReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)} where possible.
   */
  @Deprecated
  @NonNull
  public static FragmentCoinReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding class to create for view; the result is then
    // cast to this type.
    return (FragmentCoinReportBinding)bind(component, view, R.layout.fragment_coin_report);
  }

  protected FragmentCoinReportBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    // _localFieldCount tells the base class how many observable fields it must track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
