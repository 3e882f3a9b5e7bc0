/*
 * Binds a header layout. bind finds two icons and a text view by id inside the inflated
 * LinearLayout and uses the root itself as the llDeactivate layout. The inflate overloads end in
 * bind, and a missing view ends in a NullPointerException naming its resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class NavDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgShutDownApp;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the whole
   * header.
   */
  @NonNull
  public final LinearLayout llDeactivate;

  @NonNull
  public final ImageView logoutIV;

  @NonNull
  public final TextView txtAccount;

  private NavDrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgShutDownApp, @NonNull LinearLayout llDeactivate,
      @NonNull ImageView logoutIV, @NonNull TextView txtAccount) {
    this.rootView = rootView;
    this.imgShutDownApp = imgShutDownApp;
    this.llDeactivate = llDeactivate;
    this.logoutIV = logoutIV;
    this.txtAccount = txtAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below when asked, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.nav_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any missing lookup breaks to the error path while id still holds that lookup's id.
    missingId: {
      id = R.id.imgShutDownApp;
      ImageView imgShutDownApp = ViewBindings.findChildViewById(rootView, id);
      if (imgShutDownApp == null) {
        break missingId;
      }

      // The root view itself is the deactivate layout
      LinearLayout llDeactivate = (LinearLayout) rootView;

      id = R.id.logoutIV;
      ImageView logoutIV = ViewBindings.findChildViewById(rootView, id);
      if (logoutIV == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      TextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      // llDeactivate and rootView are passed as the same view; a root that is not a LinearLayout
      // has already failed at the cast above.
      return new NavDrawerHeaderBinding((LinearLayout) rootView, imgShutDownApp, llDeactivate,
          logoutIV, txtAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
