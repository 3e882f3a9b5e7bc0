/*
 * Binds the closures_list_item layout, a list row with a LinearLayout root and two text views for
 * a closure's date and type. inflate builds the row and passes it to bind, which requires both
 * text views and throws a NullPointerException naming the first one that is missing.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ClosuresListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closureItemDateTextView;

  @NonNull
  public final TextView closureItemTypeTextView;

  private ClosuresListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closureItemDateTextView, @NonNull TextView closureItemTypeTextView) {
    this.rootView = rootView;
    this.closureItemDateTextView = closureItemDateTextView;
    this.closureItemTypeTextView = closureItemTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosuresListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosuresListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.closures_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosuresListItemBinding bind(@NonNull View rootView) {
    // Ends as the date ID if the first lookup fails, otherwise as the type ID.
    int id;
    missingId: {
      id = R.id.closureItemDateTextView;
      TextView closureItemDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (closureItemDateTextView == null) {
        break missingId;
      }

      id = R.id.closureItemTypeTextView;
      TextView closureItemTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closureItemTypeTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here instead.
      return new ClosuresListItemBinding((LinearLayout) rootView, closureItemDateTextView,
          closureItemTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
