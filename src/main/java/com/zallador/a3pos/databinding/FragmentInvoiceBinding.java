/*
 * Holds typed references to the views of the invoice layout, so callers reach them through fields
 * instead of repeated id lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind finds each required child by id and passes them all to the private constructor, which
 * nothing else calls. Every field is final and set once, so a binding reflects the tree it was
 * built from. A missing required view ends bind with a NullPointerException that names that view's
 * resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentInvoiceBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so a root of any other type fails with
   * ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnScanning;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnSwitchKey;

  @NonNull
  public final EditText editInvoiceAmount;

  @NonNull
  public final EditText editInvoiceNumber;

  @NonNull
  public final LinearLayout linInvoice;

  @NonNull
  public final TextView txtInvoiceCurrency;

  @NonNull
  public final TextView txtInvoiceTitle;

  /**
   * Only bind calls this, after every lookup has passed its null check; the constructor just
   * stores the references and checks nothing itself.
   */
  private FragmentInvoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnScanning,
      @NonNull Button btnSubmit, @NonNull Button btnSwitchKey, @NonNull EditText editInvoiceAmount,
      @NonNull EditText editInvoiceNumber, @NonNull LinearLayout linInvoice,
      @NonNull TextView txtInvoiceCurrency, @NonNull TextView txtInvoiceTitle) {
    this.rootView = rootView;
    this.btnScanning = btnScanning;
    this.btnSubmit = btnSubmit;
    this.btnSwitchKey = btnSwitchKey;
    this.editInvoiceAmount = editInvoiceAmount;
    this.editInvoiceNumber = editInvoiceNumber;
    this.linInvoice = linInvoice;
    this.txtInvoiceCurrency = txtInvoiceCurrency;
    this.txtInvoiceTitle = txtInvoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand afterwards; either way bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing id is reported.
    int id;
    // Each lookup stores its id in id first, so when a check breaks out of this block, id still
    // names the view that was not found.
    missingId: {
      id = R.id.btnScanning;
      ImageButton btnScanning = ViewBindings.findChildViewById(rootView, id);
      if (btnScanning == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSwitchKey;
      Button btnSwitchKey = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchKey == null) {
        break missingId;
      }

      id = R.id.editInvoiceAmount;
      EditText editInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (editInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.editInvoiceNumber;
      EditText editInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (editInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.linInvoice;
      LinearLayout linInvoice = ViewBindings.findChildViewById(rootView, id);
      if (linInvoice == null) {
        break missingId;
      }

      id = R.id.txtInvoiceCurrency;
      TextView txtInvoiceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceCurrency == null) {
        break missingId;
      }

      id = R.id.txtInvoiceTitle;
      TextView txtInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, because any null breaks out to the throw
      // below.
      return new FragmentInvoiceBinding((LinearLayout) rootView, btnScanning, btnSubmit,
          btnSwitchKey, editInvoiceAmount, editInvoiceNumber, linInvoice, txtInvoiceCurrency,
          txtInvoiceTitle);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if btnSubmit
    // is absent, the message ends with id/btnSubmit instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
