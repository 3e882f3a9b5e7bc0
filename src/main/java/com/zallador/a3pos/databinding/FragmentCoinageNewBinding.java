/*
 * Declares the data-binding type for the fragment_coinage_new layout, exposing its views as public
 * final fields plus one bindable CoinageViewModel variable. The static inflate and bind overloads
 * all route into ViewDataBinding with that layout ID, using DataBindingUtil.getDefaultComponent()
 * when no component is given. The protected constructor receives each view already located and
 * stores it, so the view fields stay fixed for the binding's lifetime. The view model is the only
 * part that can change, through setVm, which concrete subclasses must implement.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.viewmodel.CoinageViewModel;

public abstract class FragmentCoinageNewBinding extends ViewDataBinding {
  @Bindable
  protected CoinageViewModel mVm;

  @NonNull
  public final TextView cashValue;

  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are
   * available; printButton, secondPanel and both separators are typed the same way.
   */
  @NonNull
  public final View clearButton;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView currency1;

  @NonNull
  public final TextView currency2;

  @NonNull
  public final TextView currency3;

  @NonNull
  public final TextView difference;

  /**
   * Only stored here; the constructor sets neither adapter nor layout manager, and a RecyclerView
   * shows no rows until both are attached.
   */
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final FrameLayout keyboardFrame;

  @NonNull
  public final TextView labelCash;

  @NonNull
  public final View printButton;

  @NonNull
  public final View secondPanel;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSeparator2;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public static FragmentCoinageNewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCoinageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCoinageNewBinding>inflateInternal(inflater, R.layout.fragment_coinage_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoinageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)} where possible.
   */
  @Deprecated
  @NonNull
  public static FragmentCoinageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and unattached, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<FragmentCoinageNewBinding>inflateInternal(inflater, R.layout.fragment_coinage_new, null, false, component);
  }

  @NonNull
  public static FragmentCoinageNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)} where possible.
   */
  @Deprecated
  @NonNull
  public static FragmentCoinageNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the library create the right concrete subclass for view before this cast.
    return (FragmentCoinageNewBinding)bind(component, view, R.layout.fragment_coinage_new);
  }

  @Nullable
  public CoinageViewModel getVm() {
    // May return null, so callers must check before use.
    return mVm;
  }

  /**
   * Abstract, so each concrete subclass defines how a new model is stored and pushed into the
   * views; a null argument is allowed.
   */
  public abstract void setVm(@Nullable CoinageViewModel vm);

  protected FragmentCoinageNewBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView cashValue, View clearButton, TextView countLabel,
      TextView currency1, TextView currency2, TextView currency3, TextView difference,
      RecyclerView items, FrameLayout keyboardFrame, TextView labelCash, View printButton,
      View secondPanel, TextView subtotal, TextView sumLabel, View topSeparator,
      View topSeparator2, TextView valueLabel) {
    // _localFieldCount sizes the base class's table of observed fields. The view arguments follow
    // the order of the field declarations, and swapping two of the same type would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.cashValue = cashValue;
    this.clearButton = clearButton;
    this.countLabel = countLabel;
    this.currency1 = currency1;
    this.currency2 = currency2;
    this.currency3 = currency3;
    this.difference = difference;
    this.items = items;
    this.keyboardFrame = keyboardFrame;
    this.labelCash = labelCash;
    this.printButton = printButton;
    this.secondPanel = secondPanel;
    this.subtotal = subtotal;
    this.sumLabel = sumLabel;
    this.topSeparator = topSeparator;
    this.topSeparator2 = topSeparator2;
    this.valueLabel = valueLabel;
  }
}
