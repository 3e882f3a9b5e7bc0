/*
 * Binds the fragment_all_receipts layout: a LinearLayout root with a print button, a Material
 * TabLayout and a ViewPager. inflate builds the tree from the layout and then calls bind. bind
 * resolves those three views in that order and throws a NullPointerException naming the first
 * absent ID. Nothing here connects tabLayout to viewPager; that wiring is left to the caller.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAllReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrintLastCopy;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAllReceiptsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrintLastCopy, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnPrintLastCopy = btnPrintLastCopy;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; adding to parent happens below only on
    // request.
    View root = inflater.inflate(R.layout.fragment_all_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllReceiptsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Example: a layout lacking only viewPager passes the first two checks, and the error names
      // viewPager.
      id = R.id.btnPrintLastCopy;
      Button btnPrintLastCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintLastCopy == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentAllReceiptsBinding((LinearLayout) rootView, btnPrintLastCopy, tabLayout,
          viewPager);
    }
    // getResourceName turns the failed numeric ID into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
