/*
 * Binds the dialog_amount layout to final fields: a LinearLayout root holding amountEditText, the
 * buttons btnKey00 to btnKey09, btnKeyDot and btnKeyEnter, the ImageButton btnKeyDel, the inner
 * LinearLayouts keyboard and linearLayoutPluInfo, and two TextViews. inflate builds the tree and
 * delegates to bind. bind resolves all eighteen child ids in a fixed order and constructs the
 * binding only if each one is found. The binding only holds references; nothing here sets
 * listeners, text or visibility.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountEditText;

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
   * btnKeyDel is the only key typed as ImageButton while the other twelve keys are Buttons, so the
   * layout must declare this id on an ImageButton or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageButton btnKeyDel;

  @NonNull
  public final Button btnKeyDot;

  @NonNull
  public final Button btnKeyEnter;

  /**
   * Inner LinearLayout required as its own field, separate from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout keyboard;

  @NonNull
  public final LinearLayout linearLayoutPluInfo;

  @NonNull
  public final TextView textViewPluEan;

  @NonNull
  public final TextView textViewPluName;

  private DialogAmountBinding(@NonNull LinearLayout rootView, @NonNull EditText amountEditText,
      @NonNull Button btnKey00, @NonNull Button btnKey01, @NonNull Button btnKey02,
      @NonNull Button btnKey03, @NonNull Button btnKey04, @NonNull Button btnKey05,
      @NonNull Button btnKey06, @NonNull Button btnKey07, @NonNull Button btnKey08,
      @NonNull Button btnKey09, @NonNull ImageButton btnKeyDel, @NonNull Button btnKeyDot,
      @NonNull Button btnKeyEnter, @NonNull LinearLayout keyboard,
      @NonNull LinearLayout linearLayoutPluInfo, @NonNull TextView textViewPluEan,
      @NonNull TextView textViewPluName) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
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
    this.linearLayoutPluInfo = linearLayoutPluInfo;
    this.textViewPluEan = textViewPluEan;
    this.textViewPluName = textViewPluName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the dialog_amount top view, and parent
    // only supplies layout params. attachToParent true requires a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAmountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The eighteen lookups in this block follow field order; for a layout lacking both btnKeyDot
      // and keyboard, the checks stop at btnKeyDot and the exception names that id.
      id = R.id.amountEditText;
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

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

      // The generic lookup result is cast to ImageButton at this assignment, so a plain Button
      // carrying this id throws ClassCastException instead of reaching the missing-view path.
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

      id = R.id.linearLayoutPluInfo;
      LinearLayout linearLayoutPluInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPluInfo == null) {
        break missingId;
      }

      id = R.id.textViewPluEan;
      TextView textViewPluEan = ViewBindings.findChildViewById(rootView, id);
      if (textViewPluEan == null) {
        break missingId;
      }

      id = R.id.textViewPluName;
      TextView textViewPluName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPluName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, matching getRoot's return type; a different root
      // type throws ClassCastException.
      return new DialogAmountBinding((LinearLayout) rootView, amountEditText, btnKey00, btnKey01,
          btnKey02, btnKey03, btnKey04, btnKey05, btnKey06, btnKey07, btnKey08, btnKey09,
          btnKeyDel, btnKeyDot, btnKeyEnter, keyboard, linearLayoutPluInfo, textViewPluEan,
          textViewPluName);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null, and getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
