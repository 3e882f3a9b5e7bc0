/*
 * Binds one select_article_grid_item cell: price and title text views and a folder image under a
 * LinearLayout root. The inflate overloads produce the tree, and bind resolves the three children
 * by id, returning a binding only when every one is present.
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

public final class SelectArticleGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up through the snake_case id grid_item_price, while imgFolder's id matches its field
   * name.
   */
  @NonNull
  public final TextView gridItemPrice;

  @NonNull
  public final TextView gridItemTitle;

  @NonNull
  public final ImageView imgFolder;

  private SelectArticleGridItemBinding(@NonNull LinearLayout rootView,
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
  public static SelectArticleGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached cell whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectArticleGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_article_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectArticleGridItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      // Lookups run price, title, then folder image; whichever is missing first is the one named
      // in the exception.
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

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here
      // even though all children were found.
      return new SelectArticleGridItemBinding((LinearLayout) rootView, gridItemPrice, gridItemTitle,
          imgFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the title view yields a message ending in id/grid_item_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
