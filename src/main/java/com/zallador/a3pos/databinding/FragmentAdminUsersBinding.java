/*
 * Binds the fragment_admin_users layout, a RelativeLayout root with one required ListView held in
 * listUsers. inflate builds the tree and passes it to bind. bind looks up the list by ID and
 * throws a NullPointerException with its resource name when the list cannot be found.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentAdminUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listUsers;

  private FragmentAdminUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listUsers) {
    this.rootView = rootView;
    this.listUsers = listUsers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_admin_users, parent, false);
    // addView is reached only when attachToParent is true; a null parent then throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminUsersBinding bind(@NonNull View rootView) {
    int id = R.id.listUsers;
    // The search runs through rootView's children, so a list that is itself rootView is not found.
    ListView listUsers = ViewBindings.findChildViewById(rootView, id);
    if (listUsers == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException unless rootView is a RelativeLayout.
    return new FragmentAdminUsersBinding((RelativeLayout) rootView, listUsers);
  }
}
