/*
 * Declares the data-binding type for the VAT selection dialog, which exposes its RecyclerView.
 * Unlike the plain view bindings, it extends ViewDataBinding, so inflation and binding go through
 * the library's generic entry points, keyed by R.layout.dialog_select_vat. Overloads without a
 * component substitute DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take one.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;

public abstract class DialogSelectVatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView vatsRecyclerView;

  /**
   * Only subclasses call this; the binding component, root view and _localFieldCount are handed
   * unchanged to ViewDataBinding.
   */
  protected DialogSelectVatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView vatsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vatsRecyclerView = vatsRecyclerView;
  }

  @NonNull
  public static DialogSelectVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the inflated tree to this binding type; root and attachToRoot are
    // forwarded unchanged.
    return ViewDataBinding.<DialogSelectVatBinding>inflateInternal(inflater, R.layout.dialog_select_vat, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectVatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated root gets no parent and is not attached.
    return ViewDataBinding.<DialogSelectVatBinding>inflateInternal(inflater, R.layout.dialog_select_vat, null, false, component);
  }

  public static DialogSelectVatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectVatBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through ViewDataBinding's static bind with this layout id and casts the result, so the
    // view has to have been inflated from dialog_select_vat.
    return (DialogSelectVatBinding)bind(component, view, R.layout.dialog_select_vat);
  }
}
