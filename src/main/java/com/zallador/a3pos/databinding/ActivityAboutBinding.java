/*
 * View binding for the about screen layout. inflate builds the view tree from the layout resource,
 * and bind looks up the five required child views by id. bind wraps them with the FrameLayout root
 * in a final holder whose public fields the caller uses directly. A missing view aborts binding
 * with an exception naming its resource id.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RelativeLayout llDevelopedBy;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView txtDevelopedBy;

  @NonNull
  public final TextView txtVersion;

  private ActivityAboutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLogo,
      @NonNull RelativeLayout llDevelopedBy, @NonNull RelativeLayout rlContent,
      @NonNull TextView txtDevelopedBy, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.llDevelopedBy = llDevelopedBy;
    this.rlContent = rlContent;
    this.txtDevelopedBy = txtDevelopedBy;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed for layout parameters. Attaching is done separately by addView so
    // that the inflated root itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.llDevelopedBy;
      RelativeLayout llDevelopedBy = ViewBindings.findChildViewById(rootView, id);
      if (llDevelopedBy == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.txtDevelopedBy;
      TextView txtDevelopedBy = ViewBindings.findChildViewById(rootView, id);
      if (txtDevelopedBy == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityAboutBinding((FrameLayout) rootView, imgLogo, llDevelopedBy, rlContent,
          txtDevelopedBy, txtVersion);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
