/*
 * Binds the text_after_transaction__settings_fragment layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which resolves the five required children (a back button,
 * a save button, two edit texts and a header) and returns them with the root in an immutable
 * holder. A missing child stops binding with a NullPointerException that names the resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class TextAfterTransactionSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final Button btnSaveTextsAfterTransaction;

  @NonNull
  public final EditText editTextAfterTransaction1;

  @NonNull
  public final EditText editTextAfterTransaction2;

  @NonNull
  public final TextView sectionHeaderTV;

  private TextAfterTransactionSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull Button btnSaveTextsAfterTransaction,
      @NonNull EditText editTextAfterTransaction1, @NonNull EditText editTextAfterTransaction2,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.btnSaveTextsAfterTransaction = btnSaveTextsAfterTransaction;
    this.editTextAfterTransaction1 = editTextAfterTransaction1;
    this.editTextAfterTransaction2 = editTextAfterTransaction2;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAfterTransactionSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAfterTransactionSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root, not parent;
    // parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.text_after_transaction__settings_fragment, parent, false);
    // Attaching is done by hand afterwards; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAfterTransactionSettingsFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to the ID just tried, so only the first missing view
    // in this order is reported; the constructor is reached only when all five are found.
    missingId: {
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.btnSaveTextsAfterTransaction;
      Button btnSaveTextsAfterTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTextsAfterTransaction == null) {
        break missingId;
      }

      id = R.id.editTextAfterTransaction1;
      EditText editTextAfterTransaction1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextAfterTransaction1 == null) {
        break missingId;
      }

      id = R.id.editTextAfterTransaction2;
      EditText editTextAfterTransaction2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextAfterTransaction2 == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new TextAfterTransactionSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          btnSaveTextsAfterTransaction, editTextAfterTransaction1, editTextAfterTransaction2,
          sectionHeaderTV);
    }
    // Turns the numeric ID into its resource name, so the message names the exact view, e.g. a
    // missing editTextAfterTransaction2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
