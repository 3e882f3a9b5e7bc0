/*
 * Inflates the fragment_send_location layout and hands back typed references to 26 of its views
 * plus the ScrollView at its root. Both inflate overloads end in bind. bind looks up every view by
 * id in a fixed order, then either builds the instance through the private constructor or throws
 * as soon as one id fails to resolve. Holders read the public final fields directly. Each field is
 * set once at construction, so an instance stays tied to the view tree it was bound to.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Only bind calls the private constructor, so every instance has passed all 26 null checks before
 * it exists.
 */
public final class FragmentSendLocationBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned unchanged by getRoot. It is the same object that was
   * passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is read straight by the code holding the binding. It is fixed at
   * construction and was found by searching under rootView.
   */
  @NonNull
  public final Button btnSendLocationTrigger;

  @NonNull
  public final TextView buildingNumberLabel;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final EditText editBuildingNrText;

  @NonNull
  public final EditText editCity;

  @NonNull
  public final EditText editGpsX;

  @NonNull
  public final EditText editGpsY;

  @NonNull
  public final EditText editOther;

  @NonNull
  public final EditText editPropertyRegistrationNumber;

  @NonNull
  public final EditText editStreet;

  @NonNull
  public final EditText editZip;

  @NonNull
  public final ImageView gpsImageView;

  @NonNull
  public final TextView gpsXLabel;

  @NonNull
  public final TextView gpsYLabel;

  @NonNull
  public final LinearLayout lilEnterAddress;

  @NonNull
  public final LinearLayout lilEnterGps;

  @NonNull
  public final LinearLayout lilEnterOther;

  @NonNull
  public final TextView otherLabel;

  @NonNull
  public final Button printLocationB;

  @NonNull
  public final TextView propertyRegistrationNumberLabel;

  @NonNull
  public final RadioButton radioAddress;

  @NonNull
  public final RadioButton radioGps;

  @NonNull
  public final RadioGroup radioGroupLocationType;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final TextView streetLabel;

  @NonNull
  public final TextView zipLabel;

  private FragmentSendLocationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSendLocationTrigger, @NonNull TextView buildingNumberLabel,
      @NonNull TextView cityLabel, @NonNull EditText editBuildingNrText,
      @NonNull EditText editCity, @NonNull EditText editGpsX, @NonNull EditText editGpsY,
      @NonNull EditText editOther, @NonNull EditText editPropertyRegistrationNumber,
      @NonNull EditText editStreet, @NonNull EditText editZip, @NonNull ImageView gpsImageView,
      @NonNull TextView gpsXLabel, @NonNull TextView gpsYLabel,
      @NonNull LinearLayout lilEnterAddress, @NonNull LinearLayout lilEnterGps,
      @NonNull LinearLayout lilEnterOther, @NonNull TextView otherLabel,
      @NonNull Button printLocationB, @NonNull TextView propertyRegistrationNumberLabel,
      @NonNull RadioButton radioAddress, @NonNull RadioButton radioGps,
      @NonNull RadioGroup radioGroupLocationType, @NonNull RadioButton radioOther,
      @NonNull TextView streetLabel, @NonNull TextView zipLabel) {
    // References are stored without checks because bind has already rejected any null, and the
    // private constructor leaves bind as the only way in.
    this.rootView = rootView;
    this.btnSendLocationTrigger = btnSendLocationTrigger;
    this.buildingNumberLabel = buildingNumberLabel;
    this.cityLabel = cityLabel;
    this.editBuildingNrText = editBuildingNrText;
    this.editCity = editCity;
    this.editGpsX = editGpsX;
    this.editGpsY = editGpsY;
    this.editOther = editOther;
    this.editPropertyRegistrationNumber = editPropertyRegistrationNumber;
    this.editStreet = editStreet;
    this.editZip = editZip;
    this.gpsImageView = gpsImageView;
    this.gpsXLabel = gpsXLabel;
    this.gpsYLabel = gpsYLabel;
    this.lilEnterAddress = lilEnterAddress;
    this.lilEnterGps = lilEnterGps;
    this.lilEnterOther = lilEnterOther;
    this.otherLabel = otherLabel;
    this.printLocationB = printLocationB;
    this.propertyRegistrationNumberLabel = propertyRegistrationNumberLabel;
    this.radioAddress = radioAddress;
    this.radioGps = radioGps;
    this.radioGroupLocationType = radioGroupLocationType;
    this.radioOther = radioOther;
    this.streetLabel = streetLabel;
    this.zipLabel = zipLabel;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so LayoutInflater can build layout
    // params of the parent's type from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_send_location, parent, false);
    // Attaching is done here with addView rather than through inflate, because inflate with
    // attachToRoot true would return the parent, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolving views only in bind means inflating and binding an existing view succeed or fail in
    // the same way for a given layout.
    return bind(root);
  }

  @NonNull
  public static FragmentSendLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest is named. With both editCity and editZip missing, the message
      // names editCity.
      id = R.id.btnSendLocationTrigger;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // for every id when rootView is not a ViewGroup; btnSendLocationTrigger is then the id
      // reported. A view found with this id but of another class fails on assignment with
      // ClassCastException instead of the missing-view error.
      Button btnSendLocationTrigger = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLocationTrigger == null) {
        break missingId;
      }

      id = R.id.buildingNumberLabel;
      TextView buildingNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumberLabel == null) {
        break missingId;
      }

      id = R.id.cityLabel;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.editBuildingNrText;
      EditText editBuildingNrText = ViewBindings.findChildViewById(rootView, id);
      if (editBuildingNrText == null) {
        break missingId;
      }

      id = R.id.editCity;
      EditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.editGpsX;
      EditText editGpsX = ViewBindings.findChildViewById(rootView, id);
      if (editGpsX == null) {
        break missingId;
      }

      id = R.id.editGpsY;
      EditText editGpsY = ViewBindings.findChildViewById(rootView, id);
      if (editGpsY == null) {
        break missingId;
      }

      id = R.id.editOther;
      EditText editOther = ViewBindings.findChildViewById(rootView, id);
      if (editOther == null) {
        break missingId;
      }

      id = R.id.editPropertyRegistrationNumber;
      EditText editPropertyRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPropertyRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.editStreet;
      EditText editStreet = ViewBindings.findChildViewById(rootView, id);
      if (editStreet == null) {
        break missingId;
      }

      id = R.id.editZip;
      EditText editZip = ViewBindings.findChildViewById(rootView, id);
      if (editZip == null) {
        break missingId;
      }

      id = R.id.gpsImageView;
      ImageView gpsImageView = ViewBindings.findChildViewById(rootView, id);
      if (gpsImageView == null) {
        break missingId;
      }

      id = R.id.gpsXLabel;
      TextView gpsXLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpsXLabel == null) {
        break missingId;
      }

      id = R.id.gpsYLabel;
      TextView gpsYLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpsYLabel == null) {
        break missingId;
      }

      id = R.id.lilEnterAddress;
      LinearLayout lilEnterAddress = ViewBindings.findChildViewById(rootView, id);
      if (lilEnterAddress == null) {
        break missingId;
      }

      id = R.id.lilEnterGps;
      LinearLayout lilEnterGps = ViewBindings.findChildViewById(rootView, id);
      if (lilEnterGps == null) {
        break missingId;
      }

      id = R.id.lilEnterOther;
      LinearLayout lilEnterOther = ViewBindings.findChildViewById(rootView, id);
      if (lilEnterOther == null) {
        break missingId;
      }

      id = R.id.otherLabel;
      TextView otherLabel = ViewBindings.findChildViewById(rootView, id);
      if (otherLabel == null) {
        break missingId;
      }

      id = R.id.printLocationB;
      Button printLocationB = ViewBindings.findChildViewById(rootView, id);
      if (printLocationB == null) {
        break missingId;
      }

      id = R.id.propertyRegistrationNumberLabel;
      TextView propertyRegistrationNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (propertyRegistrationNumberLabel == null) {
        break missingId;
      }

      id = R.id.radioAddress;
      RadioButton radioAddress = ViewBindings.findChildViewById(rootView, id);
      if (radioAddress == null) {
        break missingId;
      }

      id = R.id.radioGps;
      RadioButton radioGps = ViewBindings.findChildViewById(rootView, id);
      if (radioGps == null) {
        break missingId;
      }

      id = R.id.radioGroupLocationType;
      RadioGroup radioGroupLocationType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLocationType == null) {
        break missingId;
      }

      id = R.id.radioOther;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.streetLabel;
      TextView streetLabel = ViewBindings.findChildViewById(rootView, id);
      if (streetLabel == null) {
        break missingId;
      }

      id = R.id.zipLabel;
      TextView zipLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipLabel == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every lookup succeeded, so a root of another type
      // passes all checks and then fails here with ClassCastException.
      return new FragmentSendLocationBinding((ScrollView) rootView, btnSendLocationTrigger,
          buildingNumberLabel, cityLabel, editBuildingNrText, editCity, editGpsX, editGpsY,
          editOther, editPropertyRegistrationNumber, editStreet, editZip, gpsImageView, gpsXLabel,
          gpsYLabel, lilEnterAddress, lilEnterGps, lilEnterOther, otherLabel, printLocationB,
          propertyRegistrationNumberLabel, radioAddress, radioGps, radioGroupLocationType,
          radioOther, streetLabel, zipLabel);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.zallador.a3pos:id/editZip" when editZip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that catch it cannot tell a missing
    // view from any other null dereference by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
