/*
 * Binds the dialog for selecting a parking object item, whose layout is one GridView used both as
 * root and as cashdeskItems. bind performs no id lookup; it checks for null and casts, so both
 * fields hold the same view.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallador.a3pos.R;

public final class DialogSelectParkingObjectItemBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView cashdeskItems;

  private DialogSelectParkingObjectItemBinding(@NonNull GridView rootView,
      @NonNull GridView cashdeskItems) {
    this.rootView = rootView;
    this.cashdeskItems = cashdeskItems;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectParkingObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectParkingObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_parking_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectParkingObjectItemBinding bind(@NonNull View rootView) {
    // (GridView) null would pass without error, so this check is what stops a null root from
    // reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a GridView throws ClassCastException here, before the constructor runs.
    GridView cashdeskItems = (GridView) rootView;

    return new DialogSelectParkingObjectItemBinding((GridView) rootView, cashdeskItems);
  }
}
