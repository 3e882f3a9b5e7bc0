/*
 * Wraps the dialog_selection_menu layout so callers get its close button, headline text and item
 * list as typed fields instead of looking each one up. Either inflate overload builds the view
 * tree and hands its root to bind, which resolves all three children by ID and constructs the
 * binding. bind can also be called directly on a view that already holds this layout; after that
 * the binding only holds references.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogSelectionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final RecyclerView items;

  private DialogSelectionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull TextView headline, @NonNull RecyclerView items) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headline = headline;
    this.items = items;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given, so the parent only supplies
    // layout params and the inflated root, not the parent, is what bind receives; attaching
    // happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_selection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id naming the first missing view; for example, if headline is absent, close_button
    // was already found and id holds R.id.headline.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is any other type fails
      // here with a ClassCastException.
      return new DialogSelectionMenuBinding((ConstraintLayout) rootView, closeButton, headline,
          items);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
