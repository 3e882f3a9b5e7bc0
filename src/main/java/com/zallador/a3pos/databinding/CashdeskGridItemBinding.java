/*
 * Wraps a grid cell layout with a LinearLayout root holding title and price text views and an
 * ImageView. The inflate overloads create the tree and pass it to bind, which fetches the three
 * children by id in order and either returns a full binding or throws naming the first id not
 * found.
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

public final class CashdeskGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel case while the ids they are bound from use underscores, such as
   * grid_item_price. Renaming an id in the layout changes the lookup below, not this field name.
   */
  @NonNull
  public final TextView gridItemPrice;

  @NonNull
  public final TextView gridItemTitle;

  @NonNull
  public final ImageView imgFolder;

  private CashdeskGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gridItemPrice, @NonNull TextView gridItemTitle,
      @NonNull ImageView imgFolder) {
    this.rootView = rootView;
    this.gridItemPrice = gridItemPrice;
    this.gridItemTitle = gridItemTitle;
    this.imgFolder = imgFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cashdesk_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskGridItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Price is checked before title and imgFolder. If several are missing, the message names the
      // price id.
      id = R.id.grid_item_price;
      TextView gridItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (gridItemPrice == null) {
        break missingId;
      }

      id = R.id.grid_item_title;
      TextView gridItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTitle == null) {
        break missingId;
      }

      id = R.id.imgFolder;
      ImageView imgFolder = ViewBindings.findChildViewById(rootView, id);
      if (imgFolder == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type fails here with a
      // ClassCastException after all three children were found.
      return new CashdeskGridItemBinding((LinearLayout) rootView, gridItemPrice, gridItemTitle,
          imgFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
