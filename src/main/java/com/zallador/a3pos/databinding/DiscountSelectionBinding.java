/*
 * Gives typed access to the discount_selection layout, whose RelativeLayout root holds a single
 * GridView. The inflate overloads build the view tree and pass its root to bind, which finds the
 * grid by ID or throws if it is absent.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DiscountSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView discountSelection;

  private DiscountSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView discountSelection) {
    this.rootView = rootView;
    this.discountSelection = discountSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is added to it afterward when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.discount_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discountSelection;
      GridView discountSelection = ViewBindings.findChildViewById(rootView, id);
      if (discountSelection == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout, otherwise a
      // ClassCastException is thrown instead of the missing-ID error.
      return new DiscountSelectionBinding((RelativeLayout) rootView, discountSelection);
    }
    // Reached only after the break, so id is R.id.discountSelection; the numeric ID is turned into
    // its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
