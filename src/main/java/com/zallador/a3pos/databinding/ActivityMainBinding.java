/*
 * Holds typed references to the views of the activity_main layout, so callers can reach them
 * without looking them up by id. The inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id, wraps the nested toolbar view in its own
 * ToolbarDefaultBinding and returns a holder whose fields never change. A missing child stops
 * binding with an exception that names that id.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; it is the same object as the public rootView
   * field, since both come from casting the one bound view.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final LinearLayout connectionErrorBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Child binding over the included toolbar view, built during bind, through which the toolbar's
   * own views are reached.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull LinearLayout connectionErrorBar, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull CoordinatorLayout rootView, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView_ = rootView_;
    this.connectionErrorBar = connectionErrorBar;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attaching
    // is done separately below, and asking for it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.connection_error_bar;
      LinearLayout connectionErrorBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The bound view must be a CoordinatorLayout; any other type fails here with a
      // ClassCastException, before the toolbar is checked.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new ActivityMainBinding((CoordinatorLayout) rootView, connectionErrorBar, container,
          drawerLayout, navView, rootView1, binding_toolbar);
    }
    // id still holds the identifier whose lookup failed; for example, when the drawer is missing
    // it is R.id.drawer_layout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
