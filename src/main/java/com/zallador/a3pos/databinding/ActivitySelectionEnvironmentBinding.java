/*
 * Binds the activity_selection_environment layout: a CoordinatorLayout root with one required
 * toolbar child. inflate builds the tree detached, adds it to the parent only when asked, then
 * passes it to bind. bind looks up the toolbar by id and either builds the binding or throws a
 * NullPointerException naming the missing resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ActivitySelectionEnvironmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectionEnvironmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectionEnvironmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectionEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the parent only provides layout params and root stays the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_selection_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectionEnvironmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the missing view's
    // id, which the code after the block reports.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found; the root must be a CoordinatorLayout for the
      // cast.
      return new ActivitySelectionEnvironmentBinding((CoordinatorLayout) rootView, toolbar);
    }
    // Resolves the numeric id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
