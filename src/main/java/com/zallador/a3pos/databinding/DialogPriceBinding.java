/*
 * Gives typed access to the price dialog's views: ten digit buttons, delete, decimal-point and
 * enter keys, the keypad container and the price text field, under a LinearLayout root. Both
 * inflate overloads load dialog_price and route the root through bind, which can also wrap an
 * already inflated tree. bind must find all fifteen children by id before it builds an instance,
 * so a binding never holds a null field. Each binding keeps final references to one view tree and
 * is never rebound.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Only bind can create instances, because the constructor is private.
 */
public final class DialogPriceBinding implements ViewBinding {
  /**
   * Returned by getRoot as the ViewBinding root; it is the same view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final ImageButton btnKeyDel;

  @NonNull
  public final Button btnKeyDot;

  @NonNull
  public final Button btnKeyEnter;

  @NonNull
  public final LinearLayout keyboard;

  @NonNull
  public final EditText priceEditText;

  /**
   * Called only from bind once every lookup has produced a view; the arguments arrive in lookup
   * order, with keyboard before priceEditText.
   */
  private DialogPriceBinding(@NonNull LinearLayout rootView, @NonNull Button btnKey00,
      @NonNull Button btnKey01, @NonNull Button btnKey02, @NonNull Button btnKey03,
      @NonNull Button btnKey04, @NonNull Button btnKey05, @NonNull Button btnKey06,
      @NonNull Button btnKey07, @NonNull Button btnKey08, @NonNull Button btnKey09,
      @NonNull ImageButton btnKeyDel, @NonNull Button btnKeyDot, @NonNull Button btnKeyEnter,
      @NonNull LinearLayout keyboard, @NonNull EditText priceEditText) {
    this.rootView = rootView;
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
    this.btnKeyDot = btnKeyDot;
    this.btnKeyEnter = btnKeyEnter;
    this.keyboard = keyboard;
    this.priceEditText = priceEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static DialogPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached even when attachToParent is true, and then added by addView;
   * this path requires a non-null parent.
   */
  @NonNull
  public static DialogPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block is left early on the first missing view, leaving id at that view's id. For
   * example, if both btnKeyDot and priceEditText were absent, btnKeyDot is looked up first, so the
   * exception names btnKeyDot.
   */
  @NonNull
  public static DialogPriceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named.
    int id;
    missingId: {
      id = R.id.btnKey00;
      Button btnKey00 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey00 == null) {
        break missingId;
      }

      id = R.id.btnKey01;
      Button btnKey01 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey01 == null) {
        break missingId;
      }

      id = R.id.btnKey02;
      Button btnKey02 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey02 == null) {
        break missingId;
      }

      id = R.id.btnKey03;
      Button btnKey03 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey03 == null) {
        break missingId;
      }

      id = R.id.btnKey04;
      Button btnKey04 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey04 == null) {
        break missingId;
      }

      id = R.id.btnKey05;
      Button btnKey05 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey05 == null) {
        break missingId;
      }

      id = R.id.btnKey06;
      Button btnKey06 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey06 == null) {
        break missingId;
      }

      id = R.id.btnKey07;
      Button btnKey07 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey07 == null) {
        break missingId;
      }

      id = R.id.btnKey08;
      Button btnKey08 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey08 == null) {
        break missingId;
      }

      id = R.id.btnKey09;
      Button btnKey09 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey09 == null) {
        break missingId;
      }

      id = R.id.btnKeyDel;
      ImageButton btnKeyDel = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyDel == null) {
        break missingId;
      }

      id = R.id.btnKeyDot;
      Button btnKeyDot = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyDot == null) {
        break missingId;
      }

      id = R.id.btnKeyEnter;
      Button btnKeyEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyEnter == null) {
        break missingId;
      }

      id = R.id.keyboard;
      LinearLayout keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; the LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new DialogPriceBinding((LinearLayout) rootView, btnKey00, btnKey01, btnKey02, btnKey03,
          btnKey04, btnKey05, btnKey06, btnKey07, btnKey08, btnKey09, btnKeyDel, btnKeyDot,
          btnKeyEnter, keyboard, priceEditText);
    }
    // Reached only through a break, so id is always the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
