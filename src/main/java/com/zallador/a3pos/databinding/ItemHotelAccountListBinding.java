/*
 * Binds the five text views of one line in a hotel account list to typed fields: name, PLU,
 * quantity, total price and unit price. inflate builds R.layout.item_hotel_account_list and passes
 * its root to bind, adding it to a parent only when asked. bind throws with the name of the first
 * absent view instead of building a partial object.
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

public final class ItemHotelAccountListBinding implements ViewBinding {
  /**
   * Row container returned by getRoot. bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlu;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Called only from bind after every lookup succeeded, so all five fields hold views.
   */
  private ItemHotelAccountListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvPlu, @NonNull TextView tvQuantity, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPlu = tvPlu;
    this.tvQuantity = tvQuantity;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes layout params. The add happens below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_account_list, parent, false);
    // attachToParent set to true requires a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps the snake_case layout ids to camelCase fields, for example tv_total_price to
   * tvTotalPrice. It checks the ids in the order listed and stops at the first absent one.
   */
  @NonNull
  public static ItemHotelAccountListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_plu;
      TextView tvPlu = ViewBindings.findChildViewById(rootView, id);
      if (tvPlu == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemHotelAccountListBinding((LinearLayout) rootView, tvName, tvPlu, tvQuantity,
          tvTotalPrice, tvUnitPrice);
    }
    // Example: if tv_quantity is absent, tv_name and tv_plu are found, then id holds
    // R.id.tv_quantity. The message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
