/*
 * Binds the add_paragon__fragment layout, a ConstraintLayout root with a button, two
 * TextInputEditText fields and two TextInputLayout containers. inflate creates the tree detached,
 * adds it to the parent only when attachToParent is true, and passes it to bind. bind looks up the
 * five children by id in a fixed order and builds the binding only when all of them are found. The
 * first missing one aborts with a NullPointerException naming its resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddParagonFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goToSellScreenB;

  @NonNull
  public final TextInputEditText paragonDateAndTimeET;

  @NonNull
  public final TextInputLayout paragonNumberContainerTIL;

  @NonNull
  public final TextInputEditText paragonNumberET;

  @NonNull
  public final TextInputLayout timeContainerTIL;

  /**
   * Private, so bind, which has already checked every view for null, is the only way to build an
   * instance.
   */
  private AddParagonFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goToSellScreenB, @NonNull TextInputEditText paragonDateAndTimeET,
      @NonNull TextInputLayout paragonNumberContainerTIL,
      @NonNull TextInputEditText paragonNumberET, @NonNull TextInputLayout timeContainerTIL) {
    this.rootView = rootView;
    this.goToSellScreenB = goToSellScreenB;
    this.paragonDateAndTimeET = paragonDateAndTimeET;
    this.paragonNumberContainerTIL = paragonNumberContainerTIL;
    this.paragonNumberET = paragonNumberET;
    this.timeContainerTIL = timeContainerTIL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddParagonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddParagonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so the parent supplies layout params and the
    // returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.add_paragon__fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddParagonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming that view. For example, if
    // paragonNumberET is absent, the three lookups before it succeed and the error reports
    // paragonNumberET.
    missingId: {
      id = R.id.goToSellScreenB;
      // A found view of another class fails with ClassCastException at this assignment, not
      // through the missing-id path.
      Button goToSellScreenB = ViewBindings.findChildViewById(rootView, id);
      if (goToSellScreenB == null) {
        break missingId;
      }

      id = R.id.paragonDateAndTimeET;
      TextInputEditText paragonDateAndTimeET = ViewBindings.findChildViewById(rootView, id);
      if (paragonDateAndTimeET == null) {
        break missingId;
      }

      id = R.id.paragonNumberContainerTIL;
      TextInputLayout paragonNumberContainerTIL = ViewBindings.findChildViewById(rootView, id);
      if (paragonNumberContainerTIL == null) {
        break missingId;
      }

      id = R.id.paragonNumberET;
      TextInputEditText paragonNumberET = ViewBindings.findChildViewById(rootView, id);
      if (paragonNumberET == null) {
        break missingId;
      }

      id = R.id.timeContainerTIL;
      TextInputLayout timeContainerTIL = ViewBindings.findChildViewById(rootView, id);
      if (timeContainerTIL == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new AddParagonFragmentBinding((ConstraintLayout) rootView, goToSellScreenB,
          paragonDateAndTimeET, paragonNumberContainerTIL, paragonNumberET, timeContainerTIL);
    }
    // Turns the last attempted id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
