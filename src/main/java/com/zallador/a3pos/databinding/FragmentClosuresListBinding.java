/*
 * Binds the fragment_closures_list layout, a FrameLayout root holding one ListView. The inflate
 * overloads build the layout and pass its root to bind. bind looks the list up by ID and either
 * returns a binding with both references or throws a NullPointerException naming the missing ID.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentClosuresListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView closuresListView;

  private FragmentClosuresListBinding(@NonNull FrameLayout rootView,
      @NonNull ListView closuresListView) {
    this.rootView = rootView;
    this.closuresListView = closuresListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosuresListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the only combination here that never dereferences
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosuresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_closures_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClosuresListBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.closuresListView;
      ListView closuresListView = ViewBindings.findChildViewById(rootView, id);
      if (closuresListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new FragmentClosuresListBinding((FrameLayout) rootView, closuresListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
