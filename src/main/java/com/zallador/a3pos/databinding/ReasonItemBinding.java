/*
 * Holds the single RadioButton of the reason_item layout and offers static entry points that
 * either inflate that layout or attach to a view that is already inflated. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.reason_item, so the data
 * binding runtime chooses the concrete binding that is returned.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public abstract class ReasonItemBinding extends ViewDataBinding {
  /**
   * The layout's only bound view, passed in by the subclass constructor and final, so it is never
   * reassigned after binding.
   */
  @NonNull
  public final RadioButton reasonRadioButton;

  protected ReasonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton reasonRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonRadioButton = reasonRadioButton;
  }

  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReasonItemBinding>inflateInternal(inflater, R.layout.reason_item, root, attachToRoot, component);
  }

  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ReasonItemBinding>inflateInternal(inflater, R.layout.reason_item, null, false, component);
  }

  public static ReasonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReasonItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReasonItemBinding)bind(component, view, R.layout.reason_item);
  }
}
