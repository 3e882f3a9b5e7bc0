/*
 * Binds the cashdesk_payment layout, one line of a payment list whose root must be a
 * RelativeLayout. The binding exposes a selectable LinearLayout and four item text views for
 * amount, name, price and unit price. inflate builds the tree and hands it to bind. bind casts the
 * root and then requires each child ID in turn, throwing with the name of the first one it cannot
 * find.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class CashdeskPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since the root itself plays this role.
   */
  @NonNull
  public final RelativeLayout rlWholeLine;

  @NonNull
  public final LinearLayout selectedLine;

  @NonNull
  public final TextView txtItemAmount;

  @NonNull
  public final TextView txtItemName;

  @NonNull
  public final TextView txtItemPrice;

  @NonNull
  public final TextView txtItemUnitPrice;

  private CashdeskPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlWholeLine, @NonNull LinearLayout selectedLine,
      @NonNull TextView txtItemAmount, @NonNull TextView txtItemName,
      @NonNull TextView txtItemPrice, @NonNull TextView txtItemUnitPrice) {
    this.rootView = rootView;
    this.rlWholeLine = rlWholeLine;
    this.selectedLine = selectedLine;
    this.txtItemAmount = txtItemAmount;
    this.txtItemName = txtItemName;
    this.txtItemPrice = txtItemPrice;
    this.txtItemUnitPrice = txtItemUnitPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cashdesk_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskPaymentBinding bind(@NonNull View rootView) {
    // No ID is looked up for rlWholeLine, so it can never be the ID named in an error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout rlWholeLine = (RelativeLayout) rootView;

      id = R.id.selectedLine;
      LinearLayout selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      id = R.id.txtItemAmount;
      TextView txtItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAmount == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      TextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      id = R.id.txtItemPrice;
      TextView txtItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPrice == null) {
        break missingId;
      }

      id = R.id.txtItemUnitPrice;
      TextView txtItemUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemUnitPrice == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and rlWholeLine always return the same instance.
      return new CashdeskPaymentBinding((RelativeLayout) rootView, rlWholeLine, selectedLine,
          txtItemAmount, txtItemName, txtItemPrice, txtItemUnitPrice);
    }
    // Here id is the first of the four child IDs that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
