/*
 * Gives typed access to the parking dialog's single EditText for a receipt name, held under a
 * LinearLayout root. inflate loads dialog_parking and hands the root to bind, which finds the text
 * field by id. It fails with a NullPointerException that names the id when the field is absent.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogParkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editReceiptName;

  private DialogParkingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editReceiptName) {
    this.rootView = rootView;
    this.editReceiptName = editReceiptName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, so the root is added to parent only once, via addView; a
   * true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static DialogParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, any failure names editReceiptName; the root is cast to LinearLayout only
   * after that lookup succeeds.
   */
  @NonNull
  public static DialogParkingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named.
    int id;
    missingId: {
      id = R.id.editReceiptName;
      EditText editReceiptName = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptName == null) {
        break missingId;
      }

      return new DialogParkingBinding((LinearLayout) rootView, editReceiptName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
