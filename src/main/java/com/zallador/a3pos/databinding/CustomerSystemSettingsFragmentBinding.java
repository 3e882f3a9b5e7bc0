/*
 * Binds the customer_system__settings_fragment layout, a ConstraintLayout containing a back
 * button, two header texts, two AppCompat checkboxes and a radio group rgContactPrint with three
 * radio buttons. The inflate overloads create the view tree and delegate to bind. bind checks nine
 * ids in a fixed order and either passes the found views to the private constructor or throws with
 * the first missing id. Callers then read and set checkbox and radio state through the public
 * final fields, while getRoot gives back the ConstraintLayout to place on screen.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class CustomerSystemSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept under its id name backB; assigned only in the constructor, like the other fields.
   */
  @NonNull
  public final Button backB;

  /**
   * Typed as AppCompatCheckBox, so the view under this id must be that type or a subclass for the
   * field to hold it correctly.
   */
  @NonNull
  public final AppCompatCheckBox checkboxAllowContacts;

  @NonNull
  public final AppCompatCheckBox checkboxExternalContacts;

  @NonNull
  public final TextView customerPrintInfoSectionHeaderTV;

  @NonNull
  public final TextView customerSystemHeaderTV;

  @NonNull
  public final RadioButton radioContactPrintAll;

  @NonNull
  public final RadioButton radioContactPrintLimited;

  @NonNull
  public final RadioButton radioContactPrintNone;

  /**
   * The group is bound separately from its three buttons, so callers can query the checked id
   * through the group or the checked state through each button.
   */
  @NonNull
  public final RadioGroup rgContactPrint;

  /**
   * Only bind reaches this constructor, and only after all nine lookups returned non-null views.
   */
  private CustomerSystemSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull AppCompatCheckBox checkboxAllowContacts,
      @NonNull AppCompatCheckBox checkboxExternalContacts,
      @NonNull TextView customerPrintInfoSectionHeaderTV,
      @NonNull TextView customerSystemHeaderTV, @NonNull RadioButton radioContactPrintAll,
      @NonNull RadioButton radioContactPrintLimited, @NonNull RadioButton radioContactPrintNone,
      @NonNull RadioGroup rgContactPrint) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkboxAllowContacts = checkboxAllowContacts;
    this.checkboxExternalContacts = checkboxExternalContacts;
    this.customerPrintInfoSectionHeaderTV = customerPrintInfoSectionHeaderTV;
    this.customerSystemHeaderTV = customerSystemHeaderTV;
    this.radioContactPrintAll = radioContactPrintAll;
    this.radioContactPrintLimited = radioContactPrintLimited;
    this.radioContactPrintNone = radioContactPrintNone;
    this.rgContactPrint = rgContactPrint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSystemSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the tree detached for the caller to insert.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSystemSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below handles that, so bind gets the layout's own
    // root either way. Passing the parent still lets its type shape the root's layout parameters,
    // and attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.customer_system__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSystemSettingsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Each step sets id before the lookup, so when the block is left early id names exactly the
      // view that failed. The order follows the alphabet of id names: if radioContactPrintNone and
      // rgContactPrint are both absent, six views are found first and the error names
      // radioContactPrintNone.
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkboxAllowContacts;
      AppCompatCheckBox checkboxAllowContacts = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllowContacts == null) {
        break missingId;
      }

      id = R.id.checkboxExternalContacts;
      AppCompatCheckBox checkboxExternalContacts = ViewBindings.findChildViewById(rootView, id);
      if (checkboxExternalContacts == null) {
        break missingId;
      }

      id = R.id.customerPrintInfoSectionHeaderTV;
      TextView customerPrintInfoSectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (customerPrintInfoSectionHeaderTV == null) {
        break missingId;
      }

      id = R.id.customerSystemHeaderTV;
      TextView customerSystemHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (customerSystemHeaderTV == null) {
        break missingId;
      }

      // The three radio buttons are checked one by one, so a layout missing only one of them still
      // fails the whole bind.
      id = R.id.radioContactPrintAll;
      RadioButton radioContactPrintAll = ViewBindings.findChildViewById(rootView, id);
      if (radioContactPrintAll == null) {
        break missingId;
      }

      id = R.id.radioContactPrintLimited;
      RadioButton radioContactPrintLimited = ViewBindings.findChildViewById(rootView, id);
      if (radioContactPrintLimited == null) {
        break missingId;
      }

      id = R.id.radioContactPrintNone;
      RadioButton radioContactPrintNone = ViewBindings.findChildViewById(rootView, id);
      if (radioContactPrintNone == null) {
        break missingId;
      }

      id = R.id.rgContactPrint;
      RadioGroup rgContactPrint = ViewBindings.findChildViewById(rootView, id);
      if (rgContactPrint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have already succeeded.
      return new CustomerSystemSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          checkboxAllowContacts, checkboxExternalContacts, customerPrintInfoSectionHeaderTV,
          customerSystemHeaderTV, radioContactPrintAll, radioContactPrintLimited,
          radioContactPrintNone, rgContactPrint);
    }
    // Reached only through a break. getResourceName converts the stored id into its resource name,
    // so the message shows which view the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
