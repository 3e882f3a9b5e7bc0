/*
 * Binds the fragment_admin_categories layout, whose RelativeLayout root holds a single required
 * ListView. Both inflate overloads end in bind, which finds that list by ID and throws a
 * NullPointerException naming the ID if it is absent, so a returned binding always has a non-null
 * listCategories.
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

public final class FragmentAdminCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listCategories;

  private FragmentAdminCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listCategories) {
    this.rootView = rootView;
    this.listCategories = listCategories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_admin_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminCategoriesBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; the single check reports the missing ID
    // directly.
    int id = R.id.listCategories;
    ListView listCategories = ViewBindings.findChildViewById(rootView, id);
    if (listCategories == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new FragmentAdminCategoriesBinding((RelativeLayout) rootView, listCategories);
  }
}
