/*
 * Gives typed access to the parts of one products list entry under a LinearLayout root. They are
 * an ImageView named imgFavoriteIcon, an ImageView named throbber, a RelativeLayout and two text
 * views, txtProductName and txtProductPrice. Either inflate overload builds the entry and passes
 * it to bind. bind fetches the five children in order and either returns a binding holding all of
 * them in final fields or throws, naming the first missing ID.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ProductsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFavoriteIcon;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView throbber;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtProductPrice;

  private ProductsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFavoriteIcon, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView throbber, @NonNull TextView txtProductName,
      @NonNull TextView txtProductPrice) {
    this.rootView = rootView;
    this.imgFavoriteIcon = imgFavoriteIcon;
    this.relativeLayout = relativeLayout;
    this.throbber = throbber;
    this.txtProductName = txtProductName;
    this.txtProductPrice = txtProductPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped. For an entry placed in a
    // container, the three-argument form given that container keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the entry itself, not the parent. The parent
    // still determines which layout parameters the entry gets.
    View root = inflater.inflate(R.layout.products_list_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // If txtProductPrice is the only absent child, four lookups succeed, the fifth breaks with
      // id set to R.id.txtProductPrice, and no binding is built.
      id = R.id.imgFavoriteIcon;
      ImageView imgFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.throbber;
      ImageView throbber = ViewBindings.findChildViewById(rootView, id);
      if (throbber == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtProductPrice;
      TextView txtProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductPrice == null) {
        break missingId;
      }

      return new ProductsListItemBinding((LinearLayout) rootView, imgFavoriteIcon, relativeLayout,
          throbber, txtProductName, txtProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
