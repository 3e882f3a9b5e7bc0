/*
 * Holds typed references to the views of a layout rooted in a ConstraintLayout: two buttons, two
 * checkboxes, two edit texts and three text views. Both inflate overloads funnel into bind, which
 * resolves each child by ID and constructs the holder only when every lookup succeeds. Once built,
 * every field is final and non-null, so callers can use them without checks.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class SellSettingsFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is separate from the nine child fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final AppCompatCheckBox checkboxCancelOnlyLastDoc;

  @NonNull
  public final AppCompatCheckBox checkboxRequirePositionUpdate;

  @NonNull
  public final EditText maxAmountEditText;

  @NonNull
  public final TextView maxAmountTextView;

  @NonNull
  public final TextView paymentDelayTextView;

  @NonNull
  public final EditText paymentInfoDelayEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView sectionHeaderTV;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private SellSettingsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button backB,
      @NonNull AppCompatCheckBox checkboxCancelOnlyLastDoc,
      @NonNull AppCompatCheckBox checkboxRequirePositionUpdate,
      @NonNull EditText maxAmountEditText, @NonNull TextView maxAmountTextView,
      @NonNull TextView paymentDelayTextView, @NonNull EditText paymentInfoDelayEditText,
      @NonNull Button saveButton, @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkboxCancelOnlyLastDoc = checkboxCancelOnlyLastDoc;
    this.checkboxRequirePositionUpdate = checkboxRequirePositionUpdate;
    this.maxAmountEditText = maxAmountEditText;
    this.maxAmountTextView = maxAmountTextView;
    this.paymentDelayTextView = paymentDelayTextView;
    this.paymentInfoDelayEditText = paymentInfoDelayEditText;
    this.saveButton = saveButton;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent-derived layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; passing parent still lets it build layout parameters
    // suited to that parent. Attaching is done below only on request, so the view is added at most
    // once.
    View root = inflater.inflate(R.layout.sell__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views by ID in field order inside the labelled block; the first null lookup jumps
   * past the return, leaving id at that view.
   */
  @NonNull
  public static SellSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkboxCancelOnlyLastDoc;
      AppCompatCheckBox checkboxCancelOnlyLastDoc = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCancelOnlyLastDoc == null) {
        break missingId;
      }

      id = R.id.checkboxRequirePositionUpdate;
      AppCompatCheckBox checkboxRequirePositionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRequirePositionUpdate == null) {
        break missingId;
      }

      id = R.id.maxAmountEditText;
      EditText maxAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxAmountEditText == null) {
        break missingId;
      }

      id = R.id.maxAmountTextView;
      TextView maxAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxAmountTextView == null) {
        break missingId;
      }

      id = R.id.paymentDelayTextView;
      TextView paymentDelayTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDelayTextView == null) {
        break missingId;
      }

      id = R.id.paymentInfoDelayEditText;
      EditText paymentInfoDelayEditText = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoDelayEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast to ConstraintLayout comes last, so a
      // missing child is reported before a wrong root type would be.
      return new SellSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          checkboxCancelOnlyLastDoc, checkboxRequirePositionUpdate, maxAmountEditText,
          maxAmountTextView, paymentDelayTextView, paymentInfoDelayEditText, saveButton,
          sectionHeaderTV);
    }
    // Example: if checkboxRequirePositionUpdate is absent, the block exits after its lookup with
    // id still holding R.id.checkboxRequirePositionUpdate, so that full resource name goes into
    // the message and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
