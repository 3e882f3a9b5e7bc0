/*
 * Binds the super_smart__settings_fragment layout to typed fields. inflate creates the view tree
 * and hands its root to bind, which looks up seven required child views by ID and keeps them,
 * together with the root, in one immutable object. Callers inflate once, then use the public
 * fields to reach the back button, the two check boxes, the shop-number edit text and the headers;
 * getRoot returns the view to show or attach.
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

public final class SuperSmartSettingsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final AppCompatCheckBox checkbox4Max;

  @NonNull
  public final AppCompatCheckBox checkboxSuperSmart;

  @NonNull
  public final EditText section4MaxShopNrEditText;

  @NonNull
  public final TextView section4MaxShopNrHeader;

  @NonNull
  public final TextView sectionHeader4Max;

  @NonNull
  public final TextView sectionHeaderTV;

  private SuperSmartSettingsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button backB,
      @NonNull AppCompatCheckBox checkbox4Max, @NonNull AppCompatCheckBox checkboxSuperSmart,
      @NonNull EditText section4MaxShopNrEditText, @NonNull TextView section4MaxShopNrHeader,
      @NonNull TextView sectionHeader4Max, @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkbox4Max = checkbox4Max;
    this.checkboxSuperSmart = checkboxSuperSmart;
    this.section4MaxShopNrEditText = section4MaxShopNrEditText;
    this.section4MaxShopNrHeader = section4MaxShopNrHeader;
    this.sectionHeader4Max = sectionHeader4Max;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperSmartSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperSmartSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, while false makes inflate
    // return the layout's own root instead of parent, which bind needs in order to find the
    // children beneath it.
    View root = inflater.inflate(R.layout.super_smart__settings_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperSmartSettingsFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's ID,
    // skipping the constructor; the lookup order decides which ID is reported when several views
    // are missing, e.g. with both backB and sectionHeaderTV absent, backB is named.
    missingId: {
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkbox4Max;
      AppCompatCheckBox checkbox4Max = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4Max == null) {
        break missingId;
      }

      id = R.id.checkboxSuperSmart;
      AppCompatCheckBox checkboxSuperSmart = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSuperSmart == null) {
        break missingId;
      }

      id = R.id.section4MaxShopNrEditText;
      EditText section4MaxShopNrEditText = ViewBindings.findChildViewById(rootView, id);
      if (section4MaxShopNrEditText == null) {
        break missingId;
      }

      id = R.id.section4MaxShopNrHeader;
      TextView section4MaxShopNrHeader = ViewBindings.findChildViewById(rootView, id);
      if (section4MaxShopNrHeader == null) {
        break missingId;
      }

      id = R.id.sectionHeader4Max;
      TextView sectionHeader4Max = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader4Max == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      return new SuperSmartSettingsFragmentBinding((ConstraintLayout) rootView, backB, checkbox4Max,
          checkboxSuperSmart, section4MaxShopNrEditText, section4MaxShopNrHeader,
          sectionHeader4Max, sectionHeaderTV);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
