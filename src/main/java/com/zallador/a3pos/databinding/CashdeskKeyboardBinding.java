/*
 * Holds typed references to the views of the cashdesk_keyboard layout: fourteen image buttons (ten
 * digit keys plus delete, dot, enter and times), the input containers, the barcode text field and
 * a text switcher. Both inflate overloads build the tree and then call bind, and callers that
 * already have the root can call bind directly. bind looks up each required ID under the root in a
 * fixed order and stops at the first absent view with a NullPointerException that names that ID.
 * The views key and linKeyboard are also looked up but may be null. All references are final, so
 * they reflect the view tree as it was when bind ran.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.A3TextSwitcher;

public final class CashdeskKeyboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnKey00;

  @NonNull
  public final ImageButton btnKey01;

  @NonNull
  public final ImageButton btnKey02;

  @NonNull
  public final ImageButton btnKey03;

  @NonNull
  public final ImageButton btnKey04;

  @NonNull
  public final ImageButton btnKey05;

  @NonNull
  public final ImageButton btnKey06;

  @NonNull
  public final ImageButton btnKey07;

  @NonNull
  public final ImageButton btnKey08;

  @NonNull
  public final ImageButton btnKey09;

  @NonNull
  public final ImageButton btnKeyDel;

  @NonNull
  public final ImageButton btnKeyDot;

  @NonNull
  public final ImageButton btnKeyEnter;

  @NonNull
  public final ImageButton btnKeyTimes;

  @NonNull
  public final LinearLayout darkStripeKeyboard;

  @NonNull
  public final EditText editEANReaderInput;

  /**
   * Null when the bound layout has no view with ID key, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout key;

  @NonNull
  public final LinearLayout linInputContent;

  /**
   * Null when the bound layout has no linKeyboard view, so it needs the same null check as key.
   */
  @Nullable
  public final LinearLayout linKeyboard;

  @NonNull
  public final A3TextSwitcher txtKeyboardInput;

  private CashdeskKeyboardBinding(@NonNull View rootView, @NonNull ImageButton btnKey00,
      @NonNull ImageButton btnKey01, @NonNull ImageButton btnKey02, @NonNull ImageButton btnKey03,
      @NonNull ImageButton btnKey04, @NonNull ImageButton btnKey05, @NonNull ImageButton btnKey06,
      @NonNull ImageButton btnKey07, @NonNull ImageButton btnKey08, @NonNull ImageButton btnKey09,
      @NonNull ImageButton btnKeyDel, @NonNull ImageButton btnKeyDot,
      @NonNull ImageButton btnKeyEnter, @NonNull ImageButton btnKeyTimes,
      @NonNull LinearLayout darkStripeKeyboard, @NonNull EditText editEANReaderInput,
      @Nullable LinearLayout key, @NonNull LinearLayout linInputContent,
      @Nullable LinearLayout linKeyboard, @NonNull A3TextSwitcher txtKeyboardInput) {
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
    this.btnKeyTimes = btnKeyTimes;
    this.darkStripeKeyboard = darkStripeKeyboard;
    this.editEANReaderInput = editEANReaderInput;
    this.key = key;
    this.linInputContent = linInputContent;
    this.linKeyboard = linKeyboard;
    this.txtKeyboardInput = txtKeyboardInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching happens through the explicit addView below.
    View root = inflater.inflate(R.layout.cashdesk_keyboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskKeyboardBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the code after the labeled block can report which
    // view was missing.
    int id;
    // Every break leaves this block and skips the return, landing on the exception code below.
    missingId: {
      id = R.id.btnKey00;
      // Searches the descendants of rootView for this ID and returns null if no view has it.
      ImageButton btnKey00 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey00 == null) {
        break missingId;
      }

      id = R.id.btnKey01;
      ImageButton btnKey01 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey01 == null) {
        break missingId;
      }

      id = R.id.btnKey02;
      ImageButton btnKey02 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey02 == null) {
        break missingId;
      }

      id = R.id.btnKey03;
      ImageButton btnKey03 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey03 == null) {
        break missingId;
      }

      id = R.id.btnKey04;
      ImageButton btnKey04 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey04 == null) {
        break missingId;
      }

      id = R.id.btnKey05;
      ImageButton btnKey05 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey05 == null) {
        break missingId;
      }

      id = R.id.btnKey06;
      ImageButton btnKey06 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey06 == null) {
        break missingId;
      }

      id = R.id.btnKey07;
      ImageButton btnKey07 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey07 == null) {
        break missingId;
      }

      id = R.id.btnKey08;
      ImageButton btnKey08 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey08 == null) {
        break missingId;
      }

      id = R.id.btnKey09;
      ImageButton btnKey09 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey09 == null) {
        break missingId;
      }

      id = R.id.btnKeyDel;
      ImageButton btnKeyDel = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyDel == null) {
        break missingId;
      }

      id = R.id.btnKeyDot;
      ImageButton btnKeyDot = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyDot == null) {
        break missingId;
      }

      id = R.id.btnKeyEnter;
      ImageButton btnKeyEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyEnter == null) {
        break missingId;
      }

      id = R.id.btnKeyTimes;
      ImageButton btnKeyTimes = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyTimes == null) {
        break missingId;
      }

      id = R.id.darkStripeKeyboard;
      LinearLayout darkStripeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (darkStripeKeyboard == null) {
        break missingId;
      }

      id = R.id.editEANReaderInput;
      EditText editEANReaderInput = ViewBindings.findChildViewById(rootView, id);
      if (editEANReaderInput == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      LinearLayout key = ViewBindings.findChildViewById(rootView, R.id.key);

      // The two optional lookups never assign id, so an error message can never name key or
      // linKeyboard.
      id = R.id.linInputContent;
      LinearLayout linInputContent = ViewBindings.findChildViewById(rootView, id);
      if (linInputContent == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      LinearLayout linKeyboard = ViewBindings.findChildViewById(rootView, R.id.linKeyboard);

      id = R.id.txtKeyboardInput;
      A3TextSwitcher txtKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyboardInput == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order, because several neighbouring
      // parameters share the same type and a swap would still compile.
      return new CashdeskKeyboardBinding(rootView, btnKey00, btnKey01, btnKey02, btnKey03, btnKey04,
          btnKey05, btnKey06, btnKey07, btnKey08, btnKey09, btnKeyDel, btnKeyDot, btnKeyEnter,
          btnKeyTimes, darkStripeKeyboard, editEANReaderInput, key, linInputContent, linKeyboard,
          txtKeyboardInput);
    }
    // Turns the numeric ID into its full resource name, for example
    // "com.zallador.a3pos:id/btnKey00".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. For example, if btnKeyDot is absent, id still holds
    // R.id.btnKeyDot and none of the later lookups run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
