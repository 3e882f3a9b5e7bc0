/*
 * Binds one receipts_list_item row: a LinearLayout root holding a RelativeLayout, an image named
 * throbber, and three text views for receipt type, date and total sum. Inflation and binding are
 * split, so a row view that already exists can be bound without inflating again. inflate always
 * ends in bind, and bind on its own accepts any view already inflated from this layout. bind
 * resolves the five children by id and fails on the first one that is missing.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ReceiptsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found by id, separate from the LinearLayout root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView throbber;

  @NonNull
  public final TextView txtReceiptDate;

  @NonNull
  public final TextView txtReceiptTotalSum;

  @NonNull
  public final TextView txtReceiptType;

  private ReceiptsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView throbber,
      @NonNull TextView txtReceiptDate, @NonNull TextView txtReceiptTotalSum,
      @NonNull TextView txtReceiptType) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.throbber = throbber;
    this.txtReceiptDate = txtReceiptDate;
    this.txtReceiptTotalSum = txtReceiptTotalSum;
    this.txtReceiptType = txtReceiptType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; bind receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.receipts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared with callers that already have a row view, so both paths run the same
    // required-view checks.
    return bind(root);
  }

  @NonNull
  public static ReceiptsListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.throbber;
      ImageView throbber = ViewBindings.findChildViewById(rootView, id);
      if (throbber == null) {
        break missingId;
      }

      id = R.id.txtReceiptDate;
      TextView txtReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptDate == null) {
        break missingId;
      }

      id = R.id.txtReceiptTotalSum;
      TextView txtReceiptTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptTotalSum == null) {
        break missingId;
      }

      id = R.id.txtReceiptType;
      TextView txtReceiptType = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptType == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; any other root type fails with ClassCastException
      // after all lookups succeed.
      return new ReceiptsListItemBinding((LinearLayout) rootView, relativeLayout, throbber,
          txtReceiptDate, txtReceiptTotalSum, txtReceiptType);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
