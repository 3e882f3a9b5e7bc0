/*
 * Gives typed access to a small view made of a prefix text, a star text and an edit field under a
 * ConstraintLayout root. The inflate overloads build it from its layout and pass it to bind. bind
 * fetches the three children in order and either stores them in final fields or throws, naming the
 * first ID it could not find.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.google.android.material.textview.MaterialTextView;

public final class PrefixValueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView prefixTV;

  @NonNull
  public final MaterialTextView starTV;

  @NonNull
  public final AppCompatEditText valueET;

  private PrefixValueViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView prefixTV, @NonNull MaterialTextView starTV,
      @NonNull AppCompatEditText valueET) {
    this.rootView = rootView;
    this.prefixTV = prefixTV;
    this.starTV = starTV;
    this.valueET = valueET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefixValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefixValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, so root is the inflated ConstraintLayout.
    // Attaching happens below only when requested, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.prefix_value__view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefixValueViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Both text views are bound as MaterialTextView. A view with the same ID but a plainer type
      // fails with ClassCastException at this assignment rather than yielding null.
      id = R.id.prefixTV;
      MaterialTextView prefixTV = ViewBindings.findChildViewById(rootView, id);
      if (prefixTV == null) {
        break missingId;
      }

      id = R.id.starTV;
      MaterialTextView starTV = ViewBindings.findChildViewById(rootView, id);
      if (starTV == null) {
        break missingId;
      }

      id = R.id.valueET;
      AppCompatEditText valueET = ViewBindings.findChildViewById(rootView, id);
      if (valueET == null) {
        break missingId;
      }

      return new PrefixValueViewBinding((ConstraintLayout) rootView, prefixTV, starTV, valueET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
