/*
 * Binds the default_sell_screen__settings_fragment layout to a back button, a radio group, two
 * radio buttons and a header text view, held as final fields on a ConstraintLayout root. Inflation
 * runs through the three-argument inflate, which passes the new tree to bind. bind resolves each
 * child id in turn and either builds the binding or throws an exception naming the first id it
 * could not find.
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

public final class DefaultSellScreenSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final RadioGroup defaultCashdeskView;

  @NonNull
  public final RadioButton radioDefaultFavorites;

  @NonNull
  public final RadioButton radioDefaultKeyboard;

  @NonNull
  public final TextView sectionHeaderTV;

  private DefaultSellScreenSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull RadioGroup defaultCashdeskView,
      @NonNull RadioButton radioDefaultFavorites, @NonNull RadioButton radioDefaultKeyboard,
      @NonNull TextView sectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.defaultCashdeskView = defaultCashdeskView;
    this.radioDefaultFavorites = radioDefaultFavorites;
    this.radioDefaultKeyboard = radioDefaultKeyboard;
    this.sectionHeaderTV = sectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultSellScreenSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root's layout params are left for
    // whoever later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultSellScreenSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own top view, which
    // bind needs; attaching happens separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.default_sell_screen__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultSellScreenSettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Each lookup is narrowed to the declared local type, so a view found under an id but of
      // another type, such as a TextView under defaultCashdeskView, raises ClassCastException
      // rather than the missing-view error.
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.defaultCashdeskView;
      RadioGroup defaultCashdeskView = ViewBindings.findChildViewById(rootView, id);
      if (defaultCashdeskView == null) {
        break missingId;
      }

      id = R.id.radioDefaultFavorites;
      RadioButton radioDefaultFavorites = ViewBindings.findChildViewById(rootView, id);
      if (radioDefaultFavorites == null) {
        break missingId;
      }

      id = R.id.radioDefaultKeyboard;
      RadioButton radioDefaultKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (radioDefaultKeyboard == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTV;
      TextView sectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTV == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every @NonNull field receives a non-null
      // view.
      return new DefaultSellScreenSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          defaultCashdeskView, radioDefaultFavorites, radioDefaultKeyboard, sectionHeaderTV);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
