/*
 * Binds a row_parking_object row with a single txtName text view. Its LinearLayout root is exposed
 * twice, once through getRoot and once as the public linearRootView field. bind casts the root
 * directly, looks up only txtName by id, and throws if that child is missing.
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

public final class RowParkingObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearRootView;

  @NonNull
  public final TextView txtName;

  private RowParkingObjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearRootView, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.linearRootView = linearRootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowParkingObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowParkingObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_parking_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowParkingObjectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      // The root is cast rather than looked up by id. A root that is not a LinearLayout fails with
      // ClassCastException before any id is set.
      LinearLayout linearRootView = (LinearLayout) rootView;

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView and linearRootView receive the same object, so getRoot() == linearRootView holds.
      return new RowParkingObjectBinding((LinearLayout) rootView, linearRootView, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
