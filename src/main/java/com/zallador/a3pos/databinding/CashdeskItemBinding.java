/*
 * Wraps one line item row with a RelativeLayout root holding text views for code, name, amount,
 * prices, discount and VAT rate, two mark views, a LinearLayout, a nested RecyclerView and a
 * separator. As in the other bindings here, the inflate overloads produce the tree and bind
 * resolves every child by id. The bind method returns a binding only when all twelve lookups
 * succeed, and throws with the first missing id's resource name otherwise. The root is also
 * exposed as rlWholeLine, so two fields share one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class CashdeskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RecyclerView inside the row. The binding only holds the reference; setting its adapter and
   * layout manager is left to callers.
   */
  @NonNull
  public final RecyclerView productChildItems;

  @NonNull
  public final ImageView returningMark;

  /**
   * Same instance as the private root, taken in bind by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlWholeLine;

  @NonNull
  public final LinearLayout selectedLine;

  @NonNull
  public final TextView stornoMark;

  @NonNull
  public final TextView txtItemAmount;

  @NonNull
  public final TextView txtItemCode;

  @NonNull
  public final TextView txtItemDiscount;

  @NonNull
  public final TextView txtItemName;

  @NonNull
  public final TextView txtItemPrice;

  @NonNull
  public final TextView txtItemUnitPrice;

  @NonNull
  public final TextView vatRateTextView;

  /**
   * Plain View type, so whatever widget carries this id is accepted.
   */
  @NonNull
  public final View viewSeparator;

  private CashdeskItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView productChildItems, @NonNull ImageView returningMark,
      @NonNull RelativeLayout rlWholeLine, @NonNull LinearLayout selectedLine,
      @NonNull TextView stornoMark, @NonNull TextView txtItemAmount, @NonNull TextView txtItemCode,
      @NonNull TextView txtItemDiscount, @NonNull TextView txtItemName,
      @NonNull TextView txtItemPrice, @NonNull TextView txtItemUnitPrice,
      @NonNull TextView vatRateTextView, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.productChildItems = productChildItems;
    this.returningMark = returningMark;
    this.rlWholeLine = rlWholeLine;
    this.selectedLine = selectedLine;
    this.stornoMark = stornoMark;
    this.txtItemAmount = txtItemAmount;
    this.txtItemCode = txtItemCode;
    this.txtItemDiscount = txtItemDiscount;
    this.txtItemName = txtItemName;
    this.txtItemPrice = txtItemPrice;
    this.txtItemUnitPrice = txtItemUnitPrice;
    this.vatRateTextView = vatRateTextView;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every row is inflated from the same layout. The parent is used for layout params, and adding
    // the row to it only happens when attachToParent is true.
    View root = inflater.inflate(R.layout.cashdesk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    // The twelve id lookups run in field order, with rlWholeLine skipped, so the first absent view
    // decides the message. For example, with stornoMark and viewSeparator both gone, stornoMark is
    // reported.
    missingId: {
      id = R.id.productChildItems;
      RecyclerView productChildItems = ViewBindings.findChildViewById(rootView, id);
      if (productChildItems == null) {
        break missingId;
      }

      id = R.id.returningMark;
      ImageView returningMark = ViewBindings.findChildViewById(rootView, id);
      if (returningMark == null) {
        break missingId;
      }

      // The cast sits between lookups without touching id. At this point id still holds
      // returningMark's id, which was already found, so no break reads it here.
      RelativeLayout rlWholeLine = (RelativeLayout) rootView;

      id = R.id.selectedLine;
      LinearLayout selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      id = R.id.stornoMark;
      TextView stornoMark = ViewBindings.findChildViewById(rootView, id);
      if (stornoMark == null) {
        break missingId;
      }

      id = R.id.txtItemAmount;
      TextView txtItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAmount == null) {
        break missingId;
      }

      id = R.id.txtItemCode;
      TextView txtItemCode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCode == null) {
        break missingId;
      }

      id = R.id.txtItemDiscount;
      TextView txtItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDiscount == null) {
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

      id = R.id.vatRateTextView;
      TextView vatRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (vatRateTextView == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // rootView is cast again for the private root, giving the same object already stored as
      // rlWholeLine.
      return new CashdeskItemBinding((RelativeLayout) rootView, productChildItems, returningMark,
          rlWholeLine, selectedLine, stornoMark, txtItemAmount, txtItemCode, txtItemDiscount,
          txtItemName, txtItemPrice, txtItemUnitPrice, vatRateTextView, viewSeparator);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
