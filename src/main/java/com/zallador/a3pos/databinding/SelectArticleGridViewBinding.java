/*
 * Wraps a layout whose root is itself a GridView, exposing that one view under two names: getRoot
 * and articleGridItems. Both inflate overloads end in bind, which builds the holder.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallador.a3pos.R;

public final class SelectArticleGridViewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView articleGridItems;

  private SelectArticleGridViewBinding(@NonNull GridView rootView,
      @NonNull GridView articleGridItems) {
    this.rootView = rootView;
    this.articleGridItems = articleGridItems;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectArticleGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectArticleGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters; adding to parent happens
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.select_article_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectArticleGridViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup here: the root is cast, so articleGridItems and rootView are the same
    // object, and a root that is not a GridView fails with a ClassCastException.
    GridView articleGridItems = (GridView) rootView;

    return new SelectArticleGridViewBinding((GridView) rootView, articleGridItems);
  }
}
