/*
 * Gives typed access to the receipt search dialog, a LinearLayout holding one EditText for a
 * receipt's unique number. inflate loads dialog_receipt_search and passes the root to bind. bind
 * finds the text field by id and throws a NullPointerException naming it if the field is missing.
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

public final class DialogReceiptSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editReceiptUniqueNumber;

  private DialogReceiptSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editReceiptUniqueNumber) {
    this.rootView = rootView;
    this.editReceiptUniqueNumber = editReceiptUniqueNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only consulted for layout params during inflation; when attachToParent is true it
   * must be non-null, because addView is then called on it.
   */
  @NonNull
  public static DialogReceiptSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receipt_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup decides the outcome: either the field is found and the root is cast to
   * LinearLayout, or the break leads to the exception for editReceiptUniqueNumber.
   */
  @NonNull
  public static DialogReceiptSearchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named.
    int id;
    missingId: {
      id = R.id.editReceiptUniqueNumber;
      EditText editReceiptUniqueNumber = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptUniqueNumber == null) {
        break missingId;
      }

      return new DialogReceiptSearchBinding((LinearLayout) rootView, editReceiptUniqueNumber);
    }
    // The resource name is resolved through the root view's Resources, so the message shows the
    // declared id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
