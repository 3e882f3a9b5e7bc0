/*
 * Gives typed access to the keyboard layout: fourteen image-button keys, an EditText, several
 * LinearLayouts and an A3TextSwitcher. inflate creates the tree and forwards the root to bind,
 * which checks the required views one by one and stops at the first missing one with a
 * NullPointerException naming it. Two containers, key and linKeyboard, are looked up without a
 * check and may be null, so callers must test them before use. Unlike the invoice bindings, the
 * root is kept as a plain View and never cast, so the layout's top element can be of any type.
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

public final class FragmentKeyboardBinding implements ViewBinding {
  /**
   * Kept as View, so getRoot returns the layout's top element whatever its concrete type, typed
   * only as View.
   */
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
   * Null when the inflated layout has no view with this id; bind does not require it.
   */
  @Nullable
  public final LinearLayout key;

  @NonNull
  public final LinearLayout linInputContent;

  /**
   * Same rule as key: null whenever the inflated layout lacks this id.
   */
  @Nullable
  public final LinearLayout linKeyboard;

  @NonNull
  public final A3TextSwitcher txtKeyboardInput;

  /**
   * Receives every reference from bind; the two nullable arguments are stored as given, including
   * null.
   */
  private FragmentKeyboardBinding(@NonNull View rootView, @NonNull ImageButton btnKey00,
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
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent, and that root is what bind searches.
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing id is reported.
    int id;
    // id is updated before each required lookup, so after a break it holds the id of the view that
    // was not found; the block ends in a return, so only a break reaches the throw below.
    missingId: {
      id = R.id.btnKey00;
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

      // Optional: not present in every layout variant.
      LinearLayout key = ViewBindings.findChildViewById(rootView, R.id.key);

      // The optional key lookup above leaves id untouched, so an error message never names key or
      // linKeyboard, only required views.
      id = R.id.linInputContent;
      LinearLayout linInputContent = ViewBindings.findChildViewById(rootView, id);
      if (linInputContent == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      LinearLayout linKeyboard = ViewBindings.findChildViewById(rootView, R.id.linKeyboard);

      // Lookup order decides which id is reported when several are missing: if both btnKey05 and
      // txtKeyboardInput are absent, only btnKey05 is named, because the first failure breaks out.
      id = R.id.txtKeyboardInput;
      A3TextSwitcher txtKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyboardInput == null) {
        break missingId;
      }

      // Reached only after all eighteen required lookups succeed; key and linKeyboard are passed
      // through as found, null or not.
      return new FragmentKeyboardBinding(rootView, btnKey00, btnKey01, btnKey02, btnKey03, btnKey04,
          btnKey05, btnKey06, btnKey07, btnKey08, btnKey09, btnKeyDel, btnKeyDot, btnKeyEnter,
          btnKeyTimes, darkStripeKeyboard, editEANReaderInput, key, linInputContent, linKeyboard,
          txtKeyboardInput);
    }
    // getResourceName converts the stored numeric id into its full resource name, so the message
    // names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
