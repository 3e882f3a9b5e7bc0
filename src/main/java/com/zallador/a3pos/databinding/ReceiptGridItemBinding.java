/*
 * Binds one receipt_grid_item cell: title, subtitle and sum text views plus two parked-receipt
 * images under a RelativeLayout root. The inflate overloads build the tree and pass it to bind,
 * which resolves the five children by id and returns a binding that holds direct references to
 * them. Nothing is written into the views here; the binding only holds references to them.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ReceiptGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gridReceiptSubTitle;

  @NonNull
  public final TextView gridReceiptSum;

  @NonNull
  public final TextView gridReceiptTitle;

  @NonNull
  public final ImageView imgParkedReceipt;

  /**
   * A separate ImageView from imgParkedReceipt. Both must exist in the layout, since either one
   * missing aborts bind.
   */
  @NonNull
  public final ImageView imgParkedReceiptGreen;

  private ReceiptGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gridReceiptSubTitle, @NonNull TextView gridReceiptSum,
      @NonNull TextView gridReceiptTitle, @NonNull ImageView imgParkedReceipt,
      @NonNull ImageView imgParkedReceiptGreen) {
    this.rootView = rootView;
    this.gridReceiptSubTitle = gridReceiptSubTitle;
    this.gridReceiptSum = gridReceiptSum;
    this.gridReceiptTitle = gridReceiptTitle;
    this.imgParkedReceipt = imgParkedReceipt;
    this.imgParkedReceiptGreen = imgParkedReceiptGreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root and not the parent.
    // Attaching is done below, which lets bind still receive that root.
    View root = inflater.inflate(R.layout.receipt_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptGridItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      // Lookups go in the order gridReceiptSubTitle, gridReceiptSum, gridReceiptTitle,
      // imgParkedReceipt, imgParkedReceiptGreen. The first null stops the search, and that id is
      // reported.
      id = R.id.gridReceiptSubTitle;
      TextView gridReceiptSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridReceiptSubTitle == null) {
        break missingId;
      }

      id = R.id.gridReceiptSum;
      TextView gridReceiptSum = ViewBindings.findChildViewById(rootView, id);
      if (gridReceiptSum == null) {
        break missingId;
      }

      id = R.id.gridReceiptTitle;
      TextView gridReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridReceiptTitle == null) {
        break missingId;
      }

      id = R.id.imgParkedReceipt;
      ImageView imgParkedReceipt = ViewBindings.findChildViewById(rootView, id);
      if (imgParkedReceipt == null) {
        break missingId;
      }

      id = R.id.imgParkedReceiptGreen;
      ImageView imgParkedReceiptGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgParkedReceiptGreen == null) {
        break missingId;
      }

      return new ReceiptGridItemBinding((RelativeLayout) rootView, gridReceiptSubTitle,
          gridReceiptSum, gridReceiptTitle, imgParkedReceipt, imgParkedReceiptGreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
