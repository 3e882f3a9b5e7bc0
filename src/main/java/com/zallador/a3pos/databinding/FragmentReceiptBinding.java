/*
 * Keeps direct references to the views of the receipt screen layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.fragment_receipt and passes
 * its root to bind. bind looks up each child by id and throws with the resource name of the first
 * required view it cannot find; otherwise it builds the instance through the private constructor.
 * scrollView is the one view allowed to be absent, so its field may be null while all the others
 * are set. The root must be a RelativeLayout, since bind casts it to one.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the one tree it was bound to.
 */
public final class FragmentReceiptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReceiptCopy;

  @NonNull
  public final Button btnReceiptStorno;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ListView listReceiptProducts;

  @NonNull
  public final TableRow loyaltyCard;

  /**
   * The only field that may be null, because bind accepts a layout without this view; callers must
   * check it before use.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView txtLoyaltyCard;

  @NonNull
  public final TextView txtReceiptBarcode;

  @NonNull
  public final TextView txtReceiptCashierName;

  @NonNull
  public final TextView txtReceiptCashierNumber;

  @NonNull
  public final TextView txtReceiptDate;

  @NonNull
  public final TextView txtReceiptDiscount;

  @NonNull
  public final TextView txtReceiptPaymentType;

  @NonNull
  public final TextView txtReceiptSubTotalSum;

  @NonNull
  public final TextView txtReceiptTotalSum;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * required view for null.
   */
  private FragmentReceiptBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReceiptCopy,
      @NonNull Button btnReceiptStorno, @NonNull LinearLayout buttons,
      @NonNull ListView listReceiptProducts, @NonNull TableRow loyaltyCard,
      @Nullable ScrollView scrollView, @NonNull TableLayout tableLayout,
      @NonNull TextView txtLoyaltyCard, @NonNull TextView txtReceiptBarcode,
      @NonNull TextView txtReceiptCashierName, @NonNull TextView txtReceiptCashierNumber,
      @NonNull TextView txtReceiptDate, @NonNull TextView txtReceiptDiscount,
      @NonNull TextView txtReceiptPaymentType, @NonNull TextView txtReceiptSubTotalSum,
      @NonNull TextView txtReceiptTotalSum) {
    this.rootView = rootView;
    this.btnReceiptCopy = btnReceiptCopy;
    this.btnReceiptStorno = btnReceiptStorno;
    this.buttons = buttons;
    this.listReceiptProducts = listReceiptProducts;
    this.loyaltyCard = loyaltyCard;
    this.scrollView = scrollView;
    this.tableLayout = tableLayout;
    this.txtLoyaltyCard = txtLoyaltyCard;
    this.txtReceiptBarcode = txtReceiptBarcode;
    this.txtReceiptCashierName = txtReceiptCashierName;
    this.txtReceiptCashierNumber = txtReceiptCashierNumber;
    this.txtReceiptDate = txtReceiptDate;
    this.txtReceiptDiscount = txtReceiptDiscount;
    this.txtReceiptPaymentType = txtReceiptPaymentType;
    this.txtReceiptSubTotalSum = txtReceiptSubTotalSum;
    this.txtReceiptTotalSum = txtReceiptTotalSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout parameters are generated from a parent and the root is
   * not attached anywhere; the caller must add it to a view hierarchy.
   */
  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is done by hand below, so bind always receives the layout's own root. When
    // attachToParent is true the parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the new root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that is missing.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so a break leaves id naming the view that
      // failed. Lookups run in field order, so if both btnReceiptCopy and txtReceiptDate are
      // missing, only btnReceiptCopy is reported.
      id = R.id.btnReceiptCopy;
      Button btnReceiptCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptCopy == null) {
        break missingId;
      }

      id = R.id.btnReceiptStorno;
      Button btnReceiptStorno = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptStorno == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.listReceiptProducts;
      ListView listReceiptProducts = ViewBindings.findChildViewById(rootView, id);
      if (listReceiptProducts == null) {
        break missingId;
      }

      id = R.id.loyaltyCard;
      TableRow loyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCard == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.txtLoyaltyCard;
      TextView txtLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (txtLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.txtReceiptBarcode;
      TextView txtReceiptBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptBarcode == null) {
        break missingId;
      }

      id = R.id.txtReceiptCashierName;
      TextView txtReceiptCashierName = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptCashierName == null) {
        break missingId;
      }

      id = R.id.txtReceiptCashierNumber;
      TextView txtReceiptCashierNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptCashierNumber == null) {
        break missingId;
      }

      id = R.id.txtReceiptDate;
      TextView txtReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptDate == null) {
        break missingId;
      }

      id = R.id.txtReceiptDiscount;
      TextView txtReceiptDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptDiscount == null) {
        break missingId;
      }

      id = R.id.txtReceiptPaymentType;
      TextView txtReceiptPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptPaymentType == null) {
        break missingId;
      }

      id = R.id.txtReceiptSubTotalSum;
      TextView txtReceiptSubTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptSubTotalSum == null) {
        break missingId;
      }

      id = R.id.txtReceiptTotalSum;
      TextView txtReceiptTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptTotalSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout,
      // even when every child was found.
      return new FragmentReceiptBinding((RelativeLayout) rootView, btnReceiptCopy,
          btnReceiptStorno, buttons, listReceiptProducts, loyaltyCard, scrollView, tableLayout,
          txtLoyaltyCard, txtReceiptBarcode, txtReceiptCashierName, txtReceiptCashierNumber,
          txtReceiptDate, txtReceiptDiscount, txtReceiptPaymentType, txtReceiptSubTotalSum,
          txtReceiptTotalSum);
    }
    // getResourceName returns the full package:type/entry name, so the message names the view by
    // its id name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
