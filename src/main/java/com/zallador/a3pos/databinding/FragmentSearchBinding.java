/*
 * Wraps the fragment_search layout, whose root must be a ConstraintLayout, and exposes its
 * empty-result text, input field and list as fields. inflate builds the view tree and then calls
 * bind. bind looks up each required child by id and throws as soon as one is absent, naming that
 * view.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptySearchResultTV;

  @NonNull
  public final EditText inputFieldET;

  @NonNull
  public final RecyclerView searchedItemsRV;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptySearchResultTV, @NonNull EditText inputFieldET,
      @NonNull RecyclerView searchedItemsRV) {
    this.rootView = rootView;
    this.emptySearchResultTV = emptySearchResultTV;
    this.inputFieldET = inputFieldET;
    this.searchedItemsRV = searchedItemsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so it is added to parent below; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id that was not found.
    // For example, a layout lacking inputFieldET produces a message ending in that id's resource
    // name.
    missingId: {
      id = R.id.emptySearchResultTV;
      TextView emptySearchResultTV = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchResultTV == null) {
        break missingId;
      }

      id = R.id.inputFieldET;
      EditText inputFieldET = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldET == null) {
        break missingId;
      }

      id = R.id.searchedItemsRV;
      RecyclerView searchedItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (searchedItemsRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, emptySearchResultTV,
          inputFieldET, searchedItemsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
