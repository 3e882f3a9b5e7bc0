/*
 * Declares the data-binding type for the adapter_coinage_item layout, exposing three TextViews:
 * count, sum and value. The subclass passes these views to the protected constructor, which stores
 * them in final public fields. Static inflate and bind overloads create or attach an instance
 * through ViewDataBinding. They substitute DataBindingUtil's default component when none is given.
 * This class declares no bindable variables.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

@SuppressWarnings("unused")
public abstract class AdapterCoinageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TextView value;

  /**
   * The three views are fixed for the life of the binding; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected AdapterCoinageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, TextView sum, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.sum = sum;
    this.value = value;
  }

  @NonNull
  public static AdapterCoinageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so both overloads share one inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCoinageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged to inflateInternal together with the layout id.
    return ViewDataBinding.<AdapterCoinageItemBinding>inflateInternal(inflater, R.layout.adapter_coinage_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCoinageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCoinageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AdapterCoinageItemBinding>inflateInternal(inflater, R.layout.adapter_coinage_item, null, false, component);
  }

  public static AdapterCoinageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCoinageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of adapter_coinage_item.
    return (AdapterCoinageItemBinding)bind(component, view, R.layout.adapter_coinage_item);
  }
}
