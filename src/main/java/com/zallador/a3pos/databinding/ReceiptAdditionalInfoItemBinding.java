/*
 * Wraps one receipt_additional_info__item row, whose ConstraintLayout root holds a delete icon and
 * two text views. The inflate overloads create the row and pass it to bind, which looks up each
 * child by id in a fixed order and builds the binding only when all three are found. A miss leaves
 * the labelled block early and turns the last id tried into a NullPointerException that names that
 * resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.google.android.material.textview.MaterialTextView;

public final class ReceiptAdditionalInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteInfoRowIV;

  @NonNull
  public final MaterialTextView notePrefixTV;

  @NonNull
  public final MaterialTextView noteValueTV;

  private ReceiptAdditionalInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteInfoRowIV, @NonNull MaterialTextView notePrefixTV,
      @NonNull MaterialTextView noteValueTV) {
    this.rootView = rootView;
    this.deleteInfoRowIV = deleteInfoRowIV;
    this.notePrefixTV = notePrefixTV;
    this.noteValueTV = noteValueTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptAdditionalInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptAdditionalInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed, with attachToRoot false, so it can supply layout params. The
    // view is added by hand below, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.receipt_additional_info__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptAdditionalInfoItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      id = R.id.deleteInfoRowIV;
      AppCompatImageView deleteInfoRowIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteInfoRowIV == null) {
        break missingId;
      }

      id = R.id.notePrefixTV;
      MaterialTextView notePrefixTV = ViewBindings.findChildViewById(rootView, id);
      if (notePrefixTV == null) {
        break missingId;
      }

      id = R.id.noteValueTV;
      MaterialTextView noteValueTV = ViewBindings.findChildViewById(rootView, id);
      if (noteValueTV == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view error.
      return new ReceiptAdditionalInfoItemBinding((ConstraintLayout) rootView, deleteInfoRowIV,
          notePrefixTV, noteValueTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
