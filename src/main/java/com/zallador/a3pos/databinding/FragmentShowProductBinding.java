/*
 * Wraps the views of the product-detail layout so callers get typed, non-null references instead
 * of looking each one up by id. Either inflate overload builds the layout from
 * R.layout.fragment_show_product, optionally adds it to a parent, and then hands the root to bind.
 * bind finds each of the sixteen required child views in a fixed order and builds the instance
 * only when every one is present. If any is absent, it throws with that view's resource name
 * instead of returning a partial binding.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentShowProductBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. It is typed ScrollView because bind casts
   * whatever root it is given to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkFavoriteProduct;

  @NonNull
  public final CheckBox checkNettoProduct;

  @NonNull
  public final CheckBox checkPrintInBon;

  @NonNull
  public final EditText editDefaultAmount;

  @NonNull
  public final EditText editEAN;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final EditText editPLU;

  @NonNull
  public final EditText editPrice;

  @NonNull
  public final ImageButton editPriceImageButton;

  @NonNull
  public final EditText editShortName;

  @NonNull
  public final TableRow rowShortName;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtUnit;

  @NonNull
  public final TextView txtVAT;

  @NonNull
  public final TextView txtValidSince;

  @NonNull
  public final TextView txtValidTill;

  /**
   * Private, and reached only from bind after every lookup succeeded. Any instance therefore has
   * all sixteen public fields set to non-null views.
   */
  private FragmentShowProductBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkFavoriteProduct, @NonNull CheckBox checkNettoProduct,
      @NonNull CheckBox checkPrintInBon, @NonNull EditText editDefaultAmount,
      @NonNull EditText editEAN, @NonNull EditText editInput, @NonNull EditText editPLU,
      @NonNull EditText editPrice, @NonNull ImageButton editPriceImageButton,
      @NonNull EditText editShortName, @NonNull TableRow rowShortName,
      @NonNull TextView txtCategory, @NonNull TextView txtUnit, @NonNull TextView txtVAT,
      @NonNull TextView txtValidSince, @NonNull TextView txtValidTill) {
    this.rootView = rootView;
    this.checkFavoriteProduct = checkFavoriteProduct;
    this.checkNettoProduct = checkNettoProduct;
    this.checkPrintInBon = checkPrintInBon;
    this.editDefaultAmount = editDefaultAmount;
    this.editEAN = editEAN;
    this.editInput = editInput;
    this.editPLU = editPLU;
    this.editPrice = editPrice;
    this.editPriceImageButton = editPriceImageButton;
    this.editShortName = editShortName;
    this.rowShortName = rowShortName;
    this.txtCategory = txtCategory;
    this.txtUnit = txtUnit;
    this.txtVAT = txtVAT;
    this.txtValidSince = txtValidSince;
    this.txtValidTill = txtValidTill;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and leaves it detached, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static FragmentShowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root's layout
    // params from the parent while the add itself is left to the next step.
    View root = inflater.inflate(R.layout.fragment_show_product, parent, false);
    // attachToParent set to true needs a non-null parent, because parent.addView would otherwise
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add. If a view is missing, the root is already attached to the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentShowProductBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the failing id.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.checkFavoriteProduct;
      // findChildViewById returns null when no view carries the id. Its result type is taken from
      // the variable, so a view of another class under this id fails with ClassCastException here
      // instead.
      CheckBox checkFavoriteProduct = ViewBindings.findChildViewById(rootView, id);
      if (checkFavoriteProduct == null) {
        break missingId;
      }

      id = R.id.checkNettoProduct;
      CheckBox checkNettoProduct = ViewBindings.findChildViewById(rootView, id);
      if (checkNettoProduct == null) {
        break missingId;
      }

      id = R.id.checkPrintInBon;
      CheckBox checkPrintInBon = ViewBindings.findChildViewById(rootView, id);
      if (checkPrintInBon == null) {
        break missingId;
      }

      id = R.id.editDefaultAmount;
      EditText editDefaultAmount = ViewBindings.findChildViewById(rootView, id);
      if (editDefaultAmount == null) {
        break missingId;
      }

      id = R.id.editEAN;
      EditText editEAN = ViewBindings.findChildViewById(rootView, id);
      if (editEAN == null) {
        break missingId;
      }

      id = R.id.editInput;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.editPLU;
      EditText editPLU = ViewBindings.findChildViewById(rootView, id);
      if (editPLU == null) {
        break missingId;
      }

      id = R.id.editPrice;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.editPriceImageButton;
      ImageButton editPriceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editPriceImageButton == null) {
        break missingId;
      }

      id = R.id.editShortName;
      EditText editShortName = ViewBindings.findChildViewById(rootView, id);
      if (editShortName == null) {
        break missingId;
      }

      id = R.id.rowShortName;
      TableRow rowShortName = ViewBindings.findChildViewById(rootView, id);
      if (rowShortName == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      id = R.id.txtVAT;
      TextView txtVAT = ViewBindings.findChildViewById(rootView, id);
      if (txtVAT == null) {
        break missingId;
      }

      id = R.id.txtValidSince;
      TextView txtValidSince = ViewBindings.findChildViewById(rootView, id);
      if (txtValidSince == null) {
        break missingId;
      }

      id = R.id.txtValidTill;
      TextView txtValidTill = ViewBindings.findChildViewById(rootView, id);
      if (txtValidTill == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root must itself be a ScrollView or
      // this cast throws ClassCastException.
      return new FragmentShowProductBinding((ScrollView) rootView, checkFavoriteProduct,
          checkNettoProduct, checkPrintInBon, editDefaultAmount, editEAN, editInput, editPLU,
          editPrice, editPriceImageButton, editShortName, rowShortName, txtCategory, txtUnit, txtVAT,
          txtValidSince, txtValidTill);
    }
    // Example: if editEAN is absent, the first four lookups pass and id holds R.id.editEAN.
    // getResourceName then gives a name of the form package:id/editEAN for the message. When
    // several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
