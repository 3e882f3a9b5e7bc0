/*
 * Wraps the activity_time_pick_activity layout, whose ConstraintLayout root is the only view it
 * exposes. inflate builds the tree detached, adds it to the parent only when asked, and passes it
 * to bind, which rejects null and casts the root.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallador.a3pos.R;

public final class ActivityTimePickActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTimePickActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimePickActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the view is created without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimePickActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_pick_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimePickActivityBinding bind(@NonNull View rootView) {
    // An explicit check, because the @NonNull annotation alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTimePickActivityBinding((ConstraintLayout) rootView);
  }
}
