/*
 * Gives typed access to the fourteen children of the payment values layout: two RelativeLayout
 * rows and twelve text views under a LinearLayout root. Either inflate overload builds the tree
 * and hands it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up
 * each child by ID in a fixed order. It either returns a binding holding all fourteen in final
 * fields or throws, naming the first ID it could not find. Instances hold no other state, so each
 * binding stays tied to the one tree it was built from.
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

public final class PaymentValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout foreignCurrencyRow;

  @NonNull
  public final RelativeLayout roundingRow;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtDiscountInfo;

  @NonNull
  public final TextView txtForeignCurrencyLabel;

  @NonNull
  public final TextView txtForeignCurrencyValue;

  @NonNull
  public final TextView txtPayInfo;

  @NonNull
  public final TextView txtReceivedSum;

  @NonNull
  public final TextView txtReceivedSumInfo;

  @NonNull
  public final TextView txtRoundingLabel;

  @NonNull
  public final TextView txtRoundingValue;

  @NonNull
  public final TextView txtSumAfterDiscount;

  @NonNull
  public final TextView txtSumBeforeDiscount;

  @NonNull
  public final TextView txtSumBeforeDiscountInfo;

  private PaymentValuesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout foreignCurrencyRow, @NonNull RelativeLayout roundingRow,
      @NonNull TextView txtDiscount, @NonNull TextView txtDiscountInfo,
      @NonNull TextView txtForeignCurrencyLabel, @NonNull TextView txtForeignCurrencyValue,
      @NonNull TextView txtPayInfo, @NonNull TextView txtReceivedSum,
      @NonNull TextView txtReceivedSumInfo, @NonNull TextView txtRoundingLabel,
      @NonNull TextView txtRoundingValue, @NonNull TextView txtSumAfterDiscount,
      @NonNull TextView txtSumBeforeDiscount, @NonNull TextView txtSumBeforeDiscountInfo) {
    this.rootView = rootView;
    this.foreignCurrencyRow = foreignCurrencyRow;
    this.roundingRow = roundingRow;
    this.txtDiscount = txtDiscount;
    this.txtDiscountInfo = txtDiscountInfo;
    this.txtForeignCurrencyLabel = txtForeignCurrencyLabel;
    this.txtForeignCurrencyValue = txtForeignCurrencyValue;
    this.txtPayInfo = txtPayInfo;
    this.txtReceivedSum = txtReceivedSum;
    this.txtReceivedSumInfo = txtReceivedSumInfo;
    this.txtRoundingLabel = txtRoundingLabel;
    this.txtRoundingValue = txtRoundingValue;
    this.txtSumAfterDiscount = txtSumAfterDiscount;
    this.txtSumBeforeDiscount = txtSumBeforeDiscount;
    this.txtSumBeforeDiscountInfo = txtSumBeforeDiscountInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to apply to and are
    // dropped, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false makes the inflater build layout parameters suited
    // to it while still returning the inflated view, which bind needs as its root.
    View root = inflater.inflate(R.layout.payment_values, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentValuesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // If both rows exist but txtDiscount does not, the chain of checks stops at the third lookup
      // with id equal to R.id.txtDiscount. None of the later eleven IDs is looked up.
      id = R.id.foreignCurrencyRow;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment. A
      // view with this ID but of another type throws ClassCastException instead of reaching the
      // null check.
      RelativeLayout foreignCurrencyRow = ViewBindings.findChildViewById(rootView, id);
      if (foreignCurrencyRow == null) {
        break missingId;
      }

      id = R.id.roundingRow;
      RelativeLayout roundingRow = ViewBindings.findChildViewById(rootView, id);
      if (roundingRow == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDiscountInfo;
      TextView txtDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountInfo == null) {
        break missingId;
      }

      id = R.id.txtForeignCurrencyLabel;
      TextView txtForeignCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtForeignCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.txtForeignCurrencyValue;
      TextView txtForeignCurrencyValue = ViewBindings.findChildViewById(rootView, id);
      if (txtForeignCurrencyValue == null) {
        break missingId;
      }

      id = R.id.txtPayInfo;
      TextView txtPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPayInfo == null) {
        break missingId;
      }

      id = R.id.txtReceivedSum;
      TextView txtReceivedSum = ViewBindings.findChildViewById(rootView, id);
      if (txtReceivedSum == null) {
        break missingId;
      }

      id = R.id.txtReceivedSumInfo;
      TextView txtReceivedSumInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtReceivedSumInfo == null) {
        break missingId;
      }

      id = R.id.txtRoundingLabel;
      TextView txtRoundingLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRoundingLabel == null) {
        break missingId;
      }

      id = R.id.txtRoundingValue;
      TextView txtRoundingValue = ViewBindings.findChildViewById(rootView, id);
      if (txtRoundingValue == null) {
        break missingId;
      }

      id = R.id.txtSumAfterDiscount;
      TextView txtSumAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtSumAfterDiscount == null) {
        break missingId;
      }

      id = R.id.txtSumBeforeDiscount;
      TextView txtSumBeforeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtSumBeforeDiscount == null) {
        break missingId;
      }

      id = R.id.txtSumBeforeDiscountInfo;
      TextView txtSumBeforeDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSumBeforeDiscountInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every field of the new binding is
      // non-null, as the @NonNull annotations state.
      return new PaymentValuesBinding((LinearLayout) rootView, foreignCurrencyRow, roundingRow,
          txtDiscount, txtDiscountInfo, txtForeignCurrencyLabel, txtForeignCurrencyValue,
          txtPayInfo, txtReceivedSum, txtReceivedSumInfo, txtRoundingLabel, txtRoundingValue,
          txtSumAfterDiscount, txtSumBeforeDiscount, txtSumBeforeDiscountInfo);
    }
    // Reached only through a break, with id still set to the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
