/*
 * Holds typed references to the widgets of the parking settings layout, so callers need not search
 * the view tree themselves. Either inflate overload builds the tree and hands it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind fetches the eight child widgets in a fixed
 * order and stops at the first absent one with an exception naming its resource. Otherwise it
 * passes all eight to the private constructor, whose final fields never change afterwards.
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

public final class ParkingSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final AppCompatCheckBox checkBoxDisplayItems;

  @NonNull
  public final RadioButton radioEnterName;

  @NonNull
  public final RadioButton radioNoName;

  @NonNull
  public final RadioButton radioNoParking;

  @NonNull
  public final RadioButton radioTableParking;

  @NonNull
  public final RadioGroup receiptParking;

  @NonNull
  public final TextView sectionHeaderTV;

  private ParkingSettingsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button backB,
      @NonNull AppCompatCheckBox checkBoxDisplayItems, @NonNull RadioButton radioEnterName,
      @NonNull RadioButton radioNoName, @NonNull RadioButton radioNoParking,
      @NonNull RadioButton radioTableParking, @NonNull RadioGroup receiptParking,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkBoxDisplayItems = checkBoxDisplayItems;
    this.radioEnterName = radioEnterName;
    this.radioNoName = radioNoName;
    this.radioNoParking = radioNoParking;
    this.radioTableParking = radioTableParking;
    this.receiptParking = receiptParking;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the root element's layout_ attributes are dropped and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false while still giving the parent lets the inflater build layout
    // parameters for that parent and return the inflated view itself rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.parking__settings_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingSettingsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The id variable holds the ID of the current lookup, so after a break it names the missing
      // view. If radioNoName is absent, the first three lookups succeed, id stays at
      // R.id.radioNoName and the message reports that name.
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkBoxDisplayItems;
      AppCompatCheckBox checkBoxDisplayItems = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDisplayItems == null) {
        break missingId;
      }

      id = R.id.radioEnterName;
      RadioButton radioEnterName = ViewBindings.findChildViewById(rootView, id);
      if (radioEnterName == null) {
        break missingId;
      }

      id = R.id.radioNoName;
      RadioButton radioNoName = ViewBindings.findChildViewById(rootView, id);
      if (radioNoName == null) {
        break missingId;
      }

      id = R.id.radioNoParking;
      RadioButton radioNoParking = ViewBindings.findChildViewById(rootView, id);
      if (radioNoParking == null) {
        break missingId;
      }

      id = R.id.radioTableParking;
      RadioButton radioTableParking = ViewBindings.findChildViewById(rootView, id);
      if (radioTableParking == null) {
        break missingId;
      }

      id = R.id.receiptParking;
      RadioGroup receiptParking = ViewBindings.findChildViewById(rootView, id);
      if (receiptParking == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      return new ParkingSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          checkBoxDisplayItems, radioEnterName, radioNoName, radioNoParking, radioTableParking,
          receiptParking, sectionHeaderTV);
    }
    // Reached only through one of the breaks, since the block otherwise returns. getResourceName
    // turns the numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
