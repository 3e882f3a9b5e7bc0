/*
 * Wraps a layout holding one button in a FrameLayout root, giving typed access to that button and
 * failing fast when the layout lacks it.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class LayoutReturnActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button menuButtonReturn;

  private LayoutReturnActionBinding(@NonNull FrameLayout rootView,
      @NonNull Button menuButtonReturn) {
    this.rootView = rootView;
    this.menuButtonReturn = menuButtonReturn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReturnActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReturnActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own root. The root is added to the
    // parent afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_return_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReturnActionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block means the button was not found; the code after it turns the id
    // into its resource name for the NullPointerException message.
    missingId: {
      id = R.id.menu_button_return;
      Button menuButtonReturn = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonReturn == null) {
        break missingId;
      }

      return new LayoutReturnActionBinding((FrameLayout) rootView, menuButtonReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
