/*
 * Binds the receipt_copy__settings_fragment screen: three radio buttons, a radio group, an
 * interval text field, save and back buttons and a header, all under a ConstraintLayout root.
 * inflate creates the view tree and passes it to bind, which resolves the eight child views in
 * alphabetical field order and only then builds the binding. Every field is final, so a binding
 * keeps referring to the views of the one tree it was bound to.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ReceiptCopySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton askCopyRB;

  @NonNull
  public final RadioButton automaticCopyRB;

  @NonNull
  public final Button backB;

  @NonNull
  public final RadioButton noCopyRB;

  @NonNull
  public final EditText receiptCopyIntervalET;

  @NonNull
  public final RadioGroup receiptCopyRG;

  @NonNull
  public final Button receiptCopySaveB;

  @NonNull
  public final TextView sectionHeaderTV;

  private ReceiptCopySettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton askCopyRB, @NonNull RadioButton automaticCopyRB, @NonNull Button backB,
      @NonNull RadioButton noCopyRB, @NonNull EditText receiptCopyIntervalET,
      @NonNull RadioGroup receiptCopyRG, @NonNull Button receiptCopySaveB,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.askCopyRB = askCopyRB;
    this.automaticCopyRB = automaticCopyRB;
    this.backB = backB;
    this.noCopyRB = noCopyRB;
    this.receiptCopyIntervalET = receiptCopyIntervalET;
    this.receiptCopyRG = receiptCopyRG;
    this.receiptCopySaveB = receiptCopySaveB;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptCopySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptCopySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done by addView below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.receipt_copy__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptCopySettingsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the first one in this list is reported.
      id = R.id.askCopyRB;
      RadioButton askCopyRB = ViewBindings.findChildViewById(rootView, id);
      if (askCopyRB == null) {
        break missingId;
      }

      id = R.id.automaticCopyRB;
      RadioButton automaticCopyRB = ViewBindings.findChildViewById(rootView, id);
      if (automaticCopyRB == null) {
        break missingId;
      }

      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.noCopyRB;
      RadioButton noCopyRB = ViewBindings.findChildViewById(rootView, id);
      if (noCopyRB == null) {
        break missingId;
      }

      id = R.id.receiptCopyIntervalET;
      EditText receiptCopyIntervalET = ViewBindings.findChildViewById(rootView, id);
      if (receiptCopyIntervalET == null) {
        break missingId;
      }

      id = R.id.receiptCopyRG;
      RadioGroup receiptCopyRG = ViewBindings.findChildViewById(rootView, id);
      if (receiptCopyRG == null) {
        break missingId;
      }

      id = R.id.receiptCopySaveB;
      Button receiptCopySaveB = ViewBindings.findChildViewById(rootView, id);
      if (receiptCopySaveB == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ReceiptCopySettingsFragmentBinding((ConstraintLayout) rootView, askCopyRB,
          automaticCopyRB, backB, noCopyRB, receiptCopyIntervalET, receiptCopyRG, receiptCopySaveB,
          sectionHeaderTV);
    }
    // For example, a missing backB is reported as "Missing required view with ID:
    // com.zallador.a3pos:id/backB".
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so the @NonNull result of bind is never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
