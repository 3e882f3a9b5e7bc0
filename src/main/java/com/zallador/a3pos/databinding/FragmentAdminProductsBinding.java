/*
 * Wraps the fragment_admin_products layout: a RelativeLayout root containing an ImageView, an
 * EditText, a ListView and a nested RelativeLayout. The inflate overloads only build the tree from
 * the layout and delegate to bind. bind resolves the views once, in the order btnSearch,
 * editSearchBy, listProducts, searchProduct, and holds them in final fields. The first missing
 * view stops the lookup with a NullPointerException that carries its resource name.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentAdminProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final EditText editSearchBy;

  @NonNull
  public final ListView listProducts;

  @NonNull
  public final RelativeLayout searchProduct;

  private FragmentAdminProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSearch, @NonNull EditText editSearchBy, @NonNull ListView listProducts,
      @NonNull RelativeLayout searchProduct) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editSearchBy = editSearchBy;
    this.listProducts = listProducts;
    this.searchProduct = searchProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: nothing parents the view until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_admin_products, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSearch;
      // findChildViewById searches inside rootView's children, so a match may sit at any depth,
      // but the root itself is never returned.
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.editSearchBy;
      EditText editSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (editSearchBy == null) {
        break missingId;
      }

      id = R.id.listProducts;
      ListView listProducts = ViewBindings.findChildViewById(rootView, id);
      if (listProducts == null) {
        break missingId;
      }

      id = R.id.searchProduct;
      // This is another RelativeLayout found inside the root, held separately from rootView and
      // getRoot().
      RelativeLayout searchProduct = ViewBindings.findChildViewById(rootView, id);
      if (searchProduct == null) {
        break missingId;
      }

      return new FragmentAdminProductsBinding((RelativeLayout) rootView, btnSearch, editSearchBy,
          listProducts, searchProduct);
    }
    // id still holds the ID that failed; for example, it is R.id.listProducts when the first two
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
