/*
 * Inflates the fragment_show_cashier layout, whose root is a TableLayout, and binds its two
 * EditText views, editInput and editPersonalNumber. Both inflate overloads delegate to bind, which
 * checks the two ids in order and throws at the first missing one before anything is constructed.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentShowCashierBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final EditText editPersonalNumber;

  private FragmentShowCashierBinding(@NonNull TableLayout rootView, @NonNull EditText editInput,
      @NonNull EditText editPersonalNumber) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.editPersonalNumber = editPersonalNumber;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowCashierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, so bind
    // receives this root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_show_cashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowCashierBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // editInput is checked first, so when both views are absent the message names editInput
      // only.
      id = R.id.editInput;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.editPersonalNumber;
      EditText editPersonalNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalNumber == null) {
        break missingId;
      }

      // The TableLayout cast runs only after both lookups succeed, so a root of another type
      // raises ClassCastException here.
      return new FragmentShowCashierBinding((TableLayout) rootView, editInput, editPersonalNumber);
    }
    // For example, this gives "com.zallador.a3pos:id/editInput" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
