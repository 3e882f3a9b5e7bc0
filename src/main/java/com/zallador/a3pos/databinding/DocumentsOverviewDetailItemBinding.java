/*
 * Holds typed references to the views of the documents_overview_detail_item layout, whose root
 * must be a FrameLayout. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent themselves, and end in bind. bind looks up the eleven child views by id in a fixed
 * order and builds the binding only when all are present. The first missing id ends the lookup
 * with a NullPointerException naming that id's resource, and a root of another type fails the cast
 * in bind.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DocumentsOverviewDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDocItmRetourMark;

  @NonNull
  public final LinearLayout llDocItmSelect;

  @NonNull
  public final RelativeLayout rlDocItmWrap;

  /**
   * Only looked up here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvDocItmSetListItems;

  @NonNull
  public final TextView tvDocItmCode;

  @NonNull
  public final TextView tvDocItmDiscount;

  @NonNull
  public final TextView tvDocItmName;

  @NonNull
  public final TextView tvDocItmQuantity;

  @NonNull
  public final TextView tvDocItmStornoMark;

  @NonNull
  public final TextView tvDocItmTotal;

  @NonNull
  public final TextView tvDocItmUnitPrice;

  private DocumentsOverviewDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDocItmRetourMark, @NonNull LinearLayout llDocItmSelect,
      @NonNull RelativeLayout rlDocItmWrap, @NonNull RecyclerView rvDocItmSetListItems,
      @NonNull TextView tvDocItmCode, @NonNull TextView tvDocItmDiscount,
      @NonNull TextView tvDocItmName, @NonNull TextView tvDocItmQuantity,
      @NonNull TextView tvDocItmStornoMark, @NonNull TextView tvDocItmTotal,
      @NonNull TextView tvDocItmUnitPrice) {
    this.rootView = rootView;
    this.ivDocItmRetourMark = ivDocItmRetourMark;
    this.llDocItmSelect = llDocItmSelect;
    this.rlDocItmWrap = rlDocItmWrap;
    this.rvDocItmSetListItems = rvDocItmSetListItems;
    this.tvDocItmCode = tvDocItmCode;
    this.tvDocItmDiscount = tvDocItmDiscount;
    this.tvDocItmName = tvDocItmName;
    this.tvDocItmQuantity = tvDocItmQuantity;
    this.tvDocItmStornoMark = tvDocItmStornoMark;
    this.tvDocItmTotal = tvDocItmTotal;
    this.tvDocItmUnitPrice = tvDocItmUnitPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsOverviewDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the layout's root parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsOverviewDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new view rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.documents_overview_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also checks that every required view exists, so a layout lacking one fails here at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static DocumentsOverviewDetailItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Lookups run in this order, so the reported id is the first missing one. For example, with
    // only tv_doc_itm_total absent, the nine earlier lookups succeed, tv_doc_itm_unit_price is
    // never checked, and the exception names tv_doc_itm_total.
    missingId: {
      id = R.id.iv_doc_itm_retour_mark;
      ImageView ivDocItmRetourMark = ViewBindings.findChildViewById(rootView, id);
      if (ivDocItmRetourMark == null) {
        break missingId;
      }

      id = R.id.ll_doc_itm_select;
      LinearLayout llDocItmSelect = ViewBindings.findChildViewById(rootView, id);
      if (llDocItmSelect == null) {
        break missingId;
      }

      id = R.id.rl_doc_itm_wrap;
      RelativeLayout rlDocItmWrap = ViewBindings.findChildViewById(rootView, id);
      if (rlDocItmWrap == null) {
        break missingId;
      }

      id = R.id.rv_doc_itm_set_list_items;
      RecyclerView rvDocItmSetListItems = ViewBindings.findChildViewById(rootView, id);
      if (rvDocItmSetListItems == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_code;
      TextView tvDocItmCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmCode == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_discount;
      TextView tvDocItmDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmDiscount == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_name;
      TextView tvDocItmName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmName == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_quantity;
      TextView tvDocItmQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmQuantity == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_storno_mark;
      TextView tvDocItmStornoMark = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmStornoMark == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_total;
      TextView tvDocItmTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmTotal == null) {
        break missingId;
      }

      id = R.id.tv_doc_itm_unit_price;
      TextView tvDocItmUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDocItmUnitPrice == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires rootView itself to be a
      // FrameLayout.
      return new DocumentsOverviewDetailItemBinding((FrameLayout) rootView, ivDocItmRetourMark,
          llDocItmSelect, rlDocItmWrap, rvDocItmSetListItems, tvDocItmCode, tvDocItmDiscount,
          tvDocItmName, tvDocItmQuantity, tvDocItmStornoMark, tvDocItmTotal, tvDocItmUnitPrice);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
