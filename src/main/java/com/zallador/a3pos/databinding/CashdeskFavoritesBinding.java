/*
 * Wraps a layout holding a GridView and a StatusViewScroller from the imported stepview library,
 * both under a ConstraintLayout root. The inflate overloads produce the view tree and bind
 * resolves the two children by id. Only a binding with both children found is returned; otherwise
 * bind throws with the missing view's resource name.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

import params.com.stepview.StatusViewScroller;

public final class CashdeskFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView cashdeskItems;

  /**
   * Typed as the library's StatusViewScroller, so the view carrying this id in the layout must be
   * of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final StatusViewScroller svScroller;

  private CashdeskFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView cashdeskItems, @NonNull StatusViewScroller svScroller) {
    this.rootView = rootView;
    this.cashdeskItems = cashdeskItems;
    this.svScroller = svScroller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Adding the view to parent is a separate step
    // controlled by attachToParent.
    View root = inflater.inflate(R.layout.cashdesk_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskFavoritesBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    // Only two lookups. If the grid is absent, the scroller is never searched and the message
    // names the grid's id.
    missingId: {
      id = R.id.cashdeskItems;
      GridView cashdeskItems = ViewBindings.findChildViewById(rootView, id);
      if (cashdeskItems == null) {
        break missingId;
      }

      id = R.id.svScroller;
      StatusViewScroller svScroller = ViewBindings.findChildViewById(rootView, id);
      if (svScroller == null) {
        break missingId;
      }

      return new CashdeskFavoritesBinding((ConstraintLayout) rootView, cashdeskItems, svScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
