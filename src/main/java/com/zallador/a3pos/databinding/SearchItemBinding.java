/*
 * Binds a search_item row holding name, PLU and price text views under a LinearLayout root. bind
 * casts the root once and stores that same object in both the private rootView_ and the public
 * rootView field. It then looks up the three text views by id in that order. The first missing
 * view stops binding with a NullPointerException that names its resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtSearchName;

  @NonNull
  public final TextView txtSearchPLU;

  @NonNull
  public final TextView txtSearchPrice;

  private SearchItemBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView,
      @NonNull TextView txtSearchName, @NonNull TextView txtSearchPLU,
      @NonNull TextView txtSearchPrice) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.txtSearchName = txtSearchName;
    this.txtSearchPLU = txtSearchPLU;
    this.txtSearchPrice = txtSearchPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated root instead of the parent. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports the right resource.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // and not with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.txtSearchName;
      TextView txtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchName == null) {
        break missingId;
      }

      id = R.id.txtSearchPLU;
      TextView txtSearchPLU = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchPLU == null) {
        break missingId;
      }

      id = R.id.txtSearchPrice;
      TextView txtSearchPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchPrice == null) {
        break missingId;
      }

      return new SearchItemBinding(rootLayout, rootLayout, txtSearchName, txtSearchPLU,
          txtSearchPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
