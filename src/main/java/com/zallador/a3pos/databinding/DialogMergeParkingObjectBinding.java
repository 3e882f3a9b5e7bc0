/*
 * Holds direct references to the dialog_merge_parking_object views: the root LinearLayout, the
 * editNote field and the recyclerItems list. inflate inflates without attaching, adds the root to
 * the parent only when asked, and hands it to bind. bind requires both children and throws naming
 * the first one it cannot find.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogMergeParkingObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editNote;

  @NonNull
  public final RecyclerView recyclerItems;

  private DialogMergeParkingObjectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editNote, @NonNull RecyclerView recyclerItems) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.recyclerItems = recyclerItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMergeParkingObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMergeParkingObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the dialog's root instead of parent. With attachToParent true and a
    // null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_merge_parking_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMergeParkingObjectBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the missing view, checking editNote
    // first and then recyclerItems.
    missingId: {
      id = R.id.editNote;
      AppCompatEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogMergeParkingObjectBinding((LinearLayout) rootView, editNote, recyclerItems);
    }
    // Reports the missing view by resource name, wrapped in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
