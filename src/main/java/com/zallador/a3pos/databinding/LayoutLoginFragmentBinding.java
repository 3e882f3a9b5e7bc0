/*
 * Gives typed access to the login screen's views. They include ten keypad buttons btnKey00 to
 * btnKey09, the btnKeyDel image button, btnKeyEnter, the txtPersonalNumber input, logo and QR
 * images, their containers, and a nested progress-indicator binding. The static factories inflate
 * or bind layout_login_fragment. The login view model sits in a bindable field that a concrete
 * subclass sets through setViewModel, and getViewModel returns it as is.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel;

/**
 * Declares bindings for generated binding classes.
 */
public abstract class LayoutLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnKey00;

  @NonNull
  public final Button btnKey01;

  @NonNull
  public final Button btnKey02;

  @NonNull
  public final Button btnKey03;

  @NonNull
  public final Button btnKey04;

  @NonNull
  public final Button btnKey05;

  @NonNull
  public final Button btnKey06;

  @NonNull
  public final Button btnKey07;

  @NonNull
  public final Button btnKey08;

  @NonNull
  public final Button btnKey09;

  /**
   * An ImageButton rather than a Button, so it shows an image and cannot be treated as one of the
   * text keys.
   */
  @NonNull
  public final ImageButton btnKeyDel;

  @NonNull
  public final Button btnKeyEnter;

  @NonNull
  public final LinearLayout imgLogin;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgQR;

  /**
   * The container for the key buttons, so its visibility can be toggled as one unit.
   */
  @NonNull
  public final LinearLayout keyboard;

  /**
   * The included layout is exposed as its own binding object, so its views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final CommonProgressIndicatorWithTextBinding progressIndicatorLayout;

  /**
   * A plain EditText, so the typed value is read with getText.
   */
  @NonNull
  public final EditText txtPersonalNumber;

  /**
   * Null until setViewModel is called; getViewModel returns it without a check.
   */
  @Bindable
  protected LoginFragmentViewModel mViewModel;

  /**
   * Eighteen views arrive in the same order as the fields; _localFieldCount goes to the base
   * class.
   */
  protected LayoutLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnKey00, Button btnKey01, Button btnKey02, Button btnKey03, Button btnKey04,
      Button btnKey05, Button btnKey06, Button btnKey07, Button btnKey08, Button btnKey09,
      ImageButton btnKeyDel, Button btnKeyEnter, LinearLayout imgLogin, ImageView imgLogo,
      ImageView imgQR, LinearLayout keyboard,
      CommonProgressIndicatorWithTextBinding progressIndicatorLayout, EditText txtPersonalNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKey00 = btnKey00;
    this.btnKey01 = btnKey01;
    this.btnKey02 = btnKey02;
    this.btnKey03 = btnKey03;
    this.btnKey04 = btnKey04;
    this.btnKey05 = btnKey05;
    this.btnKey06 = btnKey06;
    this.btnKey07 = btnKey07;
    this.btnKey08 = btnKey08;
    this.btnKey09 = btnKey09;
    this.btnKeyDel = btnKeyDel;
    this.btnKeyEnter = btnKeyEnter;
    this.imgLogin = imgLogin;
    this.imgLogo = imgLogo;
    this.imgQR = imgQR;
    this.keyboard = keyboard;
    this.progressIndicatorLayout = progressIndicatorLayout;
    this.txtPersonalNumber = txtPersonalNumber;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable LoginFragmentViewModel viewModel);

  @Nullable
  public LoginFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot true the root is added to root.
   */
  @NonNull
  public static LayoutLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoginFragmentBinding>inflateInternal(inflater, R.layout.layout_login_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the root detached for the caller to attach.
   */
  @NonNull
  public static LayoutLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLoginFragmentBinding>inflateInternal(inflater, R.layout.layout_login_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated login view using the default component.
   */
  @NonNull
  public static LayoutLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the view came from layout_login_fragment.
    return (LayoutLoginFragmentBinding)bind(component, view, R.layout.layout_login_fragment);
  }
}
