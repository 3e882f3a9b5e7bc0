/*
 * Wraps the card payments settings screen, exposing a back button, a section header and three
 * AppCompatCheckBox fields as typed, non-null references under a ConstraintLayout root. Both
 * inflate overloads lead to bind, which finds each child by id below the given root. The bind
 * method either returns a complete binding or throws, naming the first id it could not resolve.
 * Holding a binding therefore means every field points at a view from the same inflated tree.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class CardPaymentsSettingsFragmentBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind. It is only readable through getRoot, which callers use
   * as the content view for a fragment or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final AppCompatCheckBox checkboxAllowCardPayments;

  @NonNull
  public final AppCompatCheckBox checkboxExternalPaymentTerminal;

  @NonNull
  public final AppCompatCheckBox checkboxPrintCardPaymentCopy;

  @NonNull
  public final TextView sectionHeaderTV;

  private CardPaymentsSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull AppCompatCheckBox checkboxAllowCardPayments,
      @NonNull AppCompatCheckBox checkboxExternalPaymentTerminal,
      @NonNull AppCompatCheckBox checkboxPrintCardPaymentCopy,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkboxAllowCardPayments = checkboxAllowCardPayments;
    this.checkboxExternalPaymentTerminal = checkboxExternalPaymentTerminal;
    this.checkboxPrintCardPaymentCopy = checkboxPrintCardPaymentCopy;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. The root then carries no layout params
   * from any container until someone adds it.
   */
  @NonNull
  public static CardPaymentsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaymentsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the next step, so the
    // value handed to bind is always the layout's own root view.
    View root = inflater.inflate(R.layout.card_payments__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each id in turn: backB, the three checkboxes in declared order, then sectionHeaderTV.
   * The first absent one ends the search.
   */
  @NonNull
  public static CardPaymentsSettingsFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkboxAllowCardPayments;
      AppCompatCheckBox checkboxAllowCardPayments = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllowCardPayments == null) {
        break missingId;
      }

      id = R.id.checkboxExternalPaymentTerminal;
      AppCompatCheckBox checkboxExternalPaymentTerminal = ViewBindings.findChildViewById(rootView, id);
      if (checkboxExternalPaymentTerminal == null) {
        break missingId;
      }

      id = R.id.checkboxPrintCardPaymentCopy;
      AppCompatCheckBox checkboxPrintCardPaymentCopy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintCardPaymentCopy == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, every lookup can succeed and the method still fails
      // here with a ClassCastException instead of the missing-view message.
      return new CardPaymentsSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          checkboxAllowCardPayments, checkboxExternalPaymentTerminal, checkboxPrintCardPaymentCopy,
          sectionHeaderTV);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
