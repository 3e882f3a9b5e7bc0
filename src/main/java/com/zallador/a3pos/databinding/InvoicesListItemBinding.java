/*
 * Binds the five text views of one invoice row, which shows cashier, amount, date, number and
 * type, to typed fields. inflate builds R.layout.invoices_list_item, adds it to the parent only on
 * request, and delegates to bind. bind also works on an existing row view, and it throws with the
 * resource name of the first absent view instead of returning a binding with gaps.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class InvoicesListItemBinding implements ViewBinding {
  /**
   * Row container returned by getRoot. bind requires the given root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtCashier;

  @NonNull
  public final TextView txtInvoiceAmount;

  @NonNull
  public final TextView txtInvoiceDate;

  @NonNull
  public final TextView txtInvoiceNumber;

  @NonNull
  public final TextView txtInvoiceType;

  /**
   * Only bind invokes this, after all five text views were found, so each field is non-null.
   */
  private InvoicesListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtCashier,
      @NonNull TextView txtInvoiceAmount, @NonNull TextView txtInvoiceDate,
      @NonNull TextView txtInvoiceNumber, @NonNull TextView txtInvoiceType) {
    this.rootView = rootView;
    this.txtCashier = txtCashier;
    this.txtInvoiceAmount = txtInvoiceAmount;
    this.txtInvoiceDate = txtInvoiceDate;
    this.txtInvoiceNumber = txtInvoiceNumber;
    this.txtInvoiceType = txtInvoiceType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row while attach stays false. For list rows, the
    // list itself normally adds the view, so callers pass false.
    View root = inflater.inflate(R.layout.invoices_list_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the five ids in a fixed order and stops at the first one without a matching view.
   */
  @NonNull
  public static InvoicesListItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtCashier;
      TextView txtCashier = ViewBindings.findChildViewById(rootView, id);
      if (txtCashier == null) {
        break missingId;
      }

      id = R.id.txtInvoiceAmount;
      TextView txtInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.txtInvoiceDate;
      TextView txtInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceDate == null) {
        break missingId;
      }

      id = R.id.txtInvoiceNumber;
      TextView txtInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.txtInvoiceType;
      TextView txtInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceType == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. It throws ClassCastException if the row root is
      // not a RelativeLayout.
      return new InvoicesListItemBinding((RelativeLayout) rootView, txtCashier, txtInvoiceAmount,
          txtInvoiceDate, txtInvoiceNumber, txtInvoiceType);
    }
    // Example: with txtInvoiceDate absent, txtCashier and txtInvoiceAmount are found first. id
    // then holds R.id.txtInvoiceDate, whose full resource name is put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
