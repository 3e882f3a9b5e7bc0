/*
 * Typed holder for the title and value text views of the VAT item layout, built on the
 * data-binding runtime instead of plain view lookups. Each inflate and bind overload funnels into
 * ViewDataBinding with R.layout.item_vat. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object returned is always
 * an instance of a subclass.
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

public abstract class ItemVatBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding. Only the two
   * text views are stored here.
   */
  protected ItemVatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, TextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public static ItemVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to R.layout.item_vat. The runtime both inflates the layout and
    // creates the matching binding object.
    return ViewDataBinding.<ItemVatBinding>inflateInternal(inflater, R.layout.item_vat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root with no attachment, so the inflated view gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemVatBinding>inflateInternal(inflater, R.layout.item_vat, null, false, component);
  }

  @NonNull
  public static ItemVatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVatBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to ItemVatBinding for the
    // caller.
    return (ItemVatBinding) bind(component, view, R.layout.item_vat);
  }
}
