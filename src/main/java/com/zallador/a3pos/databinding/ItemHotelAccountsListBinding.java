/*
 * Binds the six text views of one entry in a hotel accounts overview to typed fields: account
 * number, date, name, amount to pay, total and room. inflate creates
 * R.layout.item_hotel_accounts_list, adds it to a parent only on request, and calls bind. bind
 * requires all six views and throws naming the first absent one.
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

public final class ItemHotelAccountsListBinding implements ViewBinding {
  /**
   * Entry container returned by getRoot. It must be a LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccNum;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPriceToPay;

  @NonNull
  public final TextView tvPriceTotal;

  @NonNull
  public final TextView tvRoom;

  /**
   * Only bind calls this, after all six lookups succeeded, so no field is null.
   */
  private ItemHotelAccountsListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccNum,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvPriceToPay,
      @NonNull TextView tvPriceTotal, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.tvAccNum = tvAccNum;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPriceToPay = tvPriceToPay;
    this.tvPriceTotal = tvPriceTotal;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelAccountsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelAccountsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params. The explicit add below
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_accounts_list, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only within the given root. That is why tv_name, which is also used by
   * the single-line account item, resolves to this layout's own view.
   */
  @NonNull
  public static ItemHotelAccountsListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_acc_num;
      TextView tvAccNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAccNum == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price_to_pay;
      TextView tvPriceToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceToPay == null) {
        break missingId;
      }

      id = R.id.tv_price_total;
      TextView tvPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // Reached only when all six ids were found. A root of any class other than LinearLayout
      // throws ClassCastException here.
      return new ItemHotelAccountsListBinding((LinearLayout) rootView, tvAccNum, tvDate, tvName,
          tvPriceToPay, tvPriceTotal, tvRoom);
    }
    // Example: with tv_price_to_pay absent, the first three lookups succeed and id holds
    // R.id.tv_price_to_pay. Its full resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
