/*
 * Exposes the content_selection_environment layout: two radio groups, each with its own two radio
 * buttons, plus a separator view and a confirm button, under a LinearLayout root. Either inflate
 * overload builds the tree and hands it to bind, which looks up all eight children by id. The
 * groups and their buttons are separate fields, so callers can read a group's checked id or test a
 * single button directly. A missing child aborts binding with an exception that names it.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ContentSelectionEnvironmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, assigned only once, in the constructor, after bind has confirmed the
   * view exists.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RadioButton radioCZEBusinessCountry;

  @NonNull
  public final RadioButton radioCZECompanyCountry;

  /**
   * A radio group and its buttons are bound independently, and each lookup searches the whole tree
   * beneath rootView, so a button is found whether or not it sits directly in its group.
   */
  @NonNull
  public final RadioGroup radioGroupBusinessCountry;

  @NonNull
  public final RadioGroup radioGroupCompanyCountry;

  @NonNull
  public final RadioButton radioSKBusinessCountry;

  @NonNull
  public final RadioButton radioSKCompanyCountry;

  /**
   * Bound as a plain View, so the lookup accepts any view type under this id.
   */
  @NonNull
  public final View viewSeparator;

  private ContentSelectionEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull RadioButton radioCZEBusinessCountry,
      @NonNull RadioButton radioCZECompanyCountry, @NonNull RadioGroup radioGroupBusinessCountry,
      @NonNull RadioGroup radioGroupCompanyCountry, @NonNull RadioButton radioSKBusinessCountry,
      @NonNull RadioButton radioSKCompanyCountry, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.radioCZEBusinessCountry = radioCZEBusinessCountry;
    this.radioCZECompanyCountry = radioCZECompanyCountry;
    this.radioGroupBusinessCountry = radioGroupBusinessCountry;
    this.radioGroupCompanyCountry = radioGroupCompanyCountry;
    this.radioSKBusinessCountry = radioSKBusinessCountry;
    this.radioSKCompanyCountry = radioSKCompanyCountry;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSelectionEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached, with no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSelectionEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added below, so bind always receives the layout's own root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.content_selection_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSelectionEnvironmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name, and the first null stops the block. If
      // radioGroupCompanyCountry and viewSeparator are both absent, the three earlier radio
      // lookups succeed, the break fires at radioGroupCompanyCountry, and that id is the one
      // reported.
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.radioCZEBusinessCountry;
      RadioButton radioCZEBusinessCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioCZEBusinessCountry == null) {
        break missingId;
      }

      id = R.id.radioCZECompanyCountry;
      RadioButton radioCZECompanyCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioCZECompanyCountry == null) {
        break missingId;
      }

      id = R.id.radioGroupBusinessCountry;
      RadioGroup radioGroupBusinessCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupBusinessCountry == null) {
        break missingId;
      }

      id = R.id.radioGroupCompanyCountry;
      RadioGroup radioGroupCompanyCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupCompanyCountry == null) {
        break missingId;
      }

      id = R.id.radioSKBusinessCountry;
      RadioButton radioSKBusinessCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioSKBusinessCountry == null) {
        break missingId;
      }

      id = R.id.radioSKCompanyCountry;
      RadioButton radioSKCompanyCountry = ViewBindings.findChildViewById(rootView, id);
      if (radioSKCompanyCountry == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root has another type.
      return new ContentSelectionEnvironmentBinding((LinearLayout) rootView, btnConfirm,
          radioCZEBusinessCountry, radioCZECompanyCountry, radioGroupBusinessCountry,
          radioGroupCompanyCountry, radioSKBusinessCountry, radioSKCompanyCountry, viewSeparator);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName makes
    // the number readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
