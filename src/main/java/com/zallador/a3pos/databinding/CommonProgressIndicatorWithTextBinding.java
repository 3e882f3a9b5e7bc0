/*
 * Abstract data-binding type for the common_progress_indicator_with_text layout, exposing a cancel
 * button, a circular progress bar, its caption and the FrameLayout container. Every static factory
 * delegates to ViewDataBinding, either inflating the layout by resource ID or binding an existing
 * view. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * data-binding library picks the concrete subclass by layout ID, and that subclass fills these
 * fields through the protected constructor.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public abstract class CommonProgressIndicatorWithTextBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar commonCircularProgressIndicator;

  @NonNull
  public final TextView commonProgressIndicatorText;

  @NonNull
  public final FrameLayout commonProgressIndicatorWithTextContainer;

  /**
   * _localFieldCount tells the base class how many observable fields to track for changes.
   */
  protected CommonProgressIndicatorWithTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, ProgressBar commonCircularProgressIndicator,
      TextView commonProgressIndicatorText,
      FrameLayout commonProgressIndicatorWithTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.commonCircularProgressIndicator = commonCircularProgressIndicator;
    this.commonProgressIndicatorText = commonProgressIndicatorText;
    this.commonProgressIndicatorWithTextContainer = commonProgressIndicatorWithTextContainer;
  }

  @NonNull
  public static CommonProgressIndicatorWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, but with the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonProgressIndicatorWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<CommonProgressIndicatorWithTextBinding>inflateInternal(inflater, R.layout.common_progress_indicator_with_text, root, attachToRoot, component);
  }

  @NonNull
  public static CommonProgressIndicatorWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonProgressIndicatorWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return ViewDataBinding.<CommonProgressIndicatorWithTextBinding>inflateInternal(inflater, R.layout.common_progress_indicator_with_text, null, false, component);
  }

  @NonNull
  public static CommonProgressIndicatorWithTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonProgressIndicatorWithTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind matches the view against this layout ID, and the cast depends on that layout
    // resolving to a subclass of this type.
    return (CommonProgressIndicatorWithTextBinding)bind(component, view, R.layout.common_progress_indicator_with_text);
  }
}
