/*
 * Wraps the activity_request_activation_success layout, whose RelativeLayout root is the only view
 * it exposes. Both inflate overloads end in bind, which only rejects null and casts the root.
 * Inflation always runs with attachToRoot false, and the root is added to the parent afterwards
 * only when attachToParent is true.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallador.a3pos.R;

public final class ActivityRequestActivationSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityRequestActivationSuccessBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestActivationSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestActivationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching, and keeps the
    // returned view the layout's own root.
    View root = inflater.inflate(R.layout.activity_request_activation_success, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, so callers must supply a
      // parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestActivationSuccessBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a RelativeLayout.
    return new ActivityRequestActivationSuccessBinding((RelativeLayout) rootView);
  }
}
