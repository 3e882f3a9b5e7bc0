/*
 * Binds the views of the default_receipts_screen__settings_fragment layout to typed final fields:
 * a back button, a header text view, a radio group and four radio buttons, all on a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up every required child by
 * id, stops at the first one that is absent and throws; otherwise it hands all the views to the
 * private constructor. Callers either inflate a new tree or bind one that already exists, and in
 * both cases the fields are filled once and never change afterwards.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DefaultReceiptsScreenSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final RadioButton rbClosedDocuments;

  @NonNull
  public final RadioButton rbIncomesExpenses;

  @NonNull
  public final RadioButton rbInvoices;

  @NonNull
  public final RadioButton rbParkedDocuments;

  @NonNull
  public final RadioGroup rgDocumentsOverview;

  @NonNull
  public final TextView sectionHeaderTV;

  private DefaultReceiptsScreenSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull RadioButton rbClosedDocuments,
      @NonNull RadioButton rbIncomesExpenses, @NonNull RadioButton rbInvoices,
      @NonNull RadioButton rbParkedDocuments, @NonNull RadioGroup rgDocumentsOverview,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.rbClosedDocuments = rbClosedDocuments;
    this.rbIncomesExpenses = rbIncomesExpenses;
    this.rbInvoices = rbInvoices;
    this.rbParkedDocuments = rbParkedDocuments;
    this.rgDocumentsOverview = rgDocumentsOverview;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultReceiptsScreenSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultReceiptsScreenSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; parent is still passed so that layout params are generated
    // for it. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.default_receipts_screen__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultReceiptsScreenSettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first absent id wins: if both rbInvoices and
      // sectionHeaderTV are missing, the message names rbInvoices.
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.rbClosedDocuments;
      RadioButton rbClosedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rbClosedDocuments == null) {
        break missingId;
      }

      id = R.id.rbIncomesExpenses;
      RadioButton rbIncomesExpenses = ViewBindings.findChildViewById(rootView, id);
      if (rbIncomesExpenses == null) {
        break missingId;
      }

      id = R.id.rbInvoices;
      RadioButton rbInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rbInvoices == null) {
        break missingId;
      }

      id = R.id.rbParkedDocuments;
      RadioButton rbParkedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rbParkedDocuments == null) {
        break missingId;
      }

      id = R.id.rgDocumentsOverview;
      RadioGroup rgDocumentsOverview = ViewBindings.findChildViewById(rootView, id);
      if (rgDocumentsOverview == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DefaultReceiptsScreenSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          rbClosedDocuments, rbIncomesExpenses, rbInvoices, rbParkedDocuments, rgDocumentsOverview,
          sectionHeaderTV);
    }
    // getResourceName gives the id in package:type/entry form, for example one ending in
    // id/rbInvoices, and that name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
