/*
 * Holds typed references to the views of the documents_overview_list_item layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent themselves, and end in bind. bind looks up ten child views by id in a fixed order,
 * and the first missing id aborts with a NullPointerException naming that id's resource.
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

public final class DocumentsOverviewListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDocumentDrop;

  @NonNull
  public final ImageView ivDocumentPictogram;

  @NonNull
  public final LinearLayout llDocLeftStrip;

  @NonNull
  public final LinearLayout llDocRight;

  /**
   * Found by id like the other child views, and kept as its own field separate from rootView.
   */
  @NonNull
  public final LinearLayout llDocRoot;

  @NonNull
  public final TextView tvDocAction;

  @NonNull
  public final TextView tvDocumentCopy;

  @NonNull
  public final TextView tvDocumentDescription;

  @NonNull
  public final TextView tvDocumentDetails;

  @NonNull
  public final TextView tvTotalSum;

  private DocumentsOverviewListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDocumentDrop, @NonNull ImageView ivDocumentPictogram,
      @NonNull LinearLayout llDocLeftStrip, @NonNull LinearLayout llDocRight,
      @NonNull LinearLayout llDocRoot, @NonNull TextView tvDocAction,
      @NonNull TextView tvDocumentCopy, @NonNull TextView tvDocumentDescription,
      @NonNull TextView tvDocumentDetails, @NonNull TextView tvTotalSum) {
    this.rootView = rootView;
    this.ivDocumentDrop = ivDocumentDrop;
    this.ivDocumentPictogram = ivDocumentPictogram;
    this.llDocLeftStrip = llDocLeftStrip;
    this.llDocRight = llDocRight;
    this.llDocRoot = llDocRoot;
    this.tvDocAction = tvDocAction;
    this.tvDocumentCopy = tvDocumentCopy;
    this.tvDocumentDescription = tvDocumentDescription;
    this.tvDocumentDetails = tvDocumentDetails;
    this.tvTotalSum = tvTotalSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsOverviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the row's root parameters unresolved and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row, not the parent, is returned. With attachToParent
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.documents_overview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate ends in bind, so a layout missing a required view fails at inflation rather
    // than at first use.
    return bind(root);
  }

  @NonNull
  public static DocumentsOverviewListItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // The order fixes which id is reported. For example, if both tv_doc_action and tv_total_sum
    // are absent, the loop stops at tv_doc_action, the sixth lookup, and the remaining four are
    // never checked.
    missingId: {
      id = R.id.iv_document_drop;
      ImageView ivDocumentDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentDrop == null) {
        break missingId;
      }

      id = R.id.iv_document_pictogram;
      ImageView ivDocumentPictogram = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentPictogram == null) {
        break missingId;
      }

      id = R.id.ll_doc_left_strip;
      LinearLayout llDocLeftStrip = ViewBindings.findChildViewById(rootView, id);
      if (llDocLeftStrip == null) {
        break missingId;
      }

      id = R.id.ll_doc_right;
      LinearLayout llDocRight = ViewBindings.findChildViewById(rootView, id);
      if (llDocRight == null) {
        break missingId;
      }

      id = R.id.ll_doc_root;
      LinearLayout llDocRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDocRoot == null) {
        break missingId;
      }

      id = R.id.tv_doc_action;
      TextView tvDocAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDocAction == null) {
        break missingId;
      }

      id = R.id.tv_document_copy;
      TextView tvDocumentCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentCopy == null) {
        break missingId;
      }

      id = R.id.tv_document_description;
      TextView tvDocumentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentDescription == null) {
        break missingId;
      }

      id = R.id.tv_document_details;
      TextView tvDocumentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentDetails == null) {
        break missingId;
      }

      id = R.id.tv_total_sum;
      TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires rootView itself to be a
      // LinearLayout.
      return new DocumentsOverviewListItemBinding((LinearLayout) rootView, ivDocumentDrop,
          ivDocumentPictogram, llDocLeftStrip, llDocRight, llDocRoot, tvDocAction, tvDocumentCopy,
          tvDocumentDescription, tvDocumentDetails, tvTotalSum);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
