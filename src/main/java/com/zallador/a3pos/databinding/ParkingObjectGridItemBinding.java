/*
 * Wraps the views of a grid tile layout. bind looks up two icons, two inner LinearLayouts and six
 * text views by id in the inflated ConstraintLayout and passes them to a private constructor, so
 * callers get typed fields instead of repeated searches. The inflate overloads inflate the tile
 * layout and then call bind. The first view not found stops binding with a NullPointerException
 * that names its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Nothing here sets text, images or colours; callers fill in the fields after binding.
 */
public final class ParkingObjectGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscores of their layout ids, so ivReceiptIcon is found through
   * iv_receipt_icon, and the counter and info texts work the same way.
   */
  @NonNull
  public final ImageView ivReceiptIcon;

  @NonNull
  public final ImageView ivTileIcon1;

  @NonNull
  public final LinearLayout llTileBackground;

  @NonNull
  public final LinearLayout llTileStrip;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvSubInfo;

  @NonNull
  public final TextView tvTile1;

  @NonNull
  public final TextView tvTile2;

  @NonNull
  public final TextView tvWhenOneReceiptInfo1;

  @NonNull
  public final TextView tvWhenOneReceiptInfo2;

  /**
   * Reached only from bind, once all ten child lookups have succeeded.
   */
  private ParkingObjectGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReceiptIcon, @NonNull ImageView ivTileIcon1,
      @NonNull LinearLayout llTileBackground, @NonNull LinearLayout llTileStrip,
      @NonNull TextView tvCounter, @NonNull TextView tvSubInfo, @NonNull TextView tvTile1,
      @NonNull TextView tvTile2, @NonNull TextView tvWhenOneReceiptInfo1,
      @NonNull TextView tvWhenOneReceiptInfo2) {
    this.rootView = rootView;
    this.ivReceiptIcon = ivReceiptIcon;
    this.ivTileIcon1 = ivTileIcon1;
    this.llTileBackground = llTileBackground;
    this.llTileStrip = llTileStrip;
    this.tvCounter = tvCounter;
    this.tvSubInfo = tvSubInfo;
    this.tvTile1 = tvTile1;
    this.tvTile2 = tvTile2;
    this.tvWhenOneReceiptInfo1 = tvWhenOneReceiptInfo1;
    this.tvWhenOneReceiptInfo2 = tvWhenOneReceiptInfo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingObjectGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated tile gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingObjectGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply without adding the view;
    // adding is left to the flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.parking_object_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingObjectGridItemBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the error path can report which view was absent.
    int id;
    missingId: {
      // Lookups go in a fixed order and the first null stops binding, so each failure reports only
      // one missing id.
      id = R.id.iv_receipt_icon;
      ImageView ivReceiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiptIcon == null) {
        break missingId;
      }

      id = R.id.ivTileIcon1;
      ImageView ivTileIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTileIcon1 == null) {
        break missingId;
      }

      id = R.id.llTileBackground;
      LinearLayout llTileBackground = ViewBindings.findChildViewById(rootView, id);
      if (llTileBackground == null) {
        break missingId;
      }

      id = R.id.llTileStrip;
      LinearLayout llTileStrip = ViewBindings.findChildViewById(rootView, id);
      if (llTileStrip == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_sub_info;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      id = R.id.tvTile1;
      TextView tvTile1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTile1 == null) {
        break missingId;
      }

      id = R.id.tvTile2;
      TextView tvTile2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTile2 == null) {
        break missingId;
      }

      id = R.id.tv_when_one_receipt_info_1;
      TextView tvWhenOneReceiptInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenOneReceiptInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_when_one_receipt_info_2;
      TextView tvWhenOneReceiptInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenOneReceiptInfo2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new ParkingObjectGridItemBinding((ConstraintLayout) rootView, ivReceiptIcon,
          ivTileIcon1, llTileBackground, llTileStrip, tvCounter, tvSubInfo, tvTile1, tvTile2,
          tvWhenOneReceiptInfo1, tvWhenOneReceiptInfo2);
    }
    // Resolves the id to its resource name so the message names the missing view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
