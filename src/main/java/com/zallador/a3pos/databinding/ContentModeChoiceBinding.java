/*
 * Gives typed access to the content_mode_choice layout: a LinearLayout root with two cards and a
 * button. inflate creates the tree and passes it to bind, which checks for the three children and
 * either builds the holder or throws with the missing id.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ContentModeChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActivateDevice;

  @NonNull
  public final CardView cardDemo;

  @NonNull
  public final CardView cardFullVersion;

  private ContentModeChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActivateDevice, @NonNull CardView cardDemo,
      @NonNull CardView cardFullVersion) {
    this.rootView = rootView;
    this.btnActivateDevice = btnActivateDevice;
    this.cardDemo = cardDemo;
    this.cardFullVersion = cardFullVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentModeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentModeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflation so the returned tree starts at the layout's own
    // root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.content_mode_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentModeChoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Checked in alphabetical order of id name; if both cards are missing, cardDemo is the one
      // reported.
      id = R.id.btnActivateDevice;
      Button btnActivateDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateDevice == null) {
        break missingId;
      }

      id = R.id.cardDemo;
      CardView cardDemo = ViewBindings.findChildViewById(rootView, id);
      if (cardDemo == null) {
        break missingId;
      }

      id = R.id.cardFullVersion;
      CardView cardFullVersion = ViewBindings.findChildViewById(rootView, id);
      if (cardFullVersion == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ContentModeChoiceBinding((LinearLayout) rootView, btnActivateDevice, cardDemo,
          cardFullVersion);
    }
    // Only a break reaches here; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
