/*
 * Binds the route input dialog, a FrameLayout root with one AutoCompleteTextView named input.
 * inflate loads dialog_route_input and forwards the root to bind. bind looks input up by id and
 * raises a NullPointerException naming that id when the view is not found.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogRouteInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView input;

  private DialogRouteInputBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouteInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is done without attaching; if attachToParent is true, the root is added by addView
   * afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static DialogRouteInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_route_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is looked up; on success the root is cast to FrameLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static DialogRouteInputBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named.
    int id;
    missingId: {
      id = R.id.input;
      AutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new DialogRouteInputBinding((FrameLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
