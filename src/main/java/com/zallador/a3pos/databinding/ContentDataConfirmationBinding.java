/*
 * Binds the content_data_confirmation layout, whose root is a ScrollView holding a card of text
 * views, a divider view and a confirm button. The inflate overloads create the tree and defer to
 * bind. bind resolves nine children by id in a fixed order and hands them to the private
 * constructor, or throws once a lookup returns null. Callers fill the text views and handle the
 * button through the public final fields, and getRoot gives back the ScrollView.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ContentDataConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConfirmData;

  @NonNull
  public final CardView cardData;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtIdText;

  @NonNull
  public final TextView txtIdTitle;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtType;

  /**
   * Typed as a plain View, so any kind of view carrying this id passes the lookup.
   */
  @NonNull
  public final View viewHorizontalLine;

  /**
   * Every argument comes from a successful lookup in bind, so the fields can be trusted to be
   * non-null.
   */
  private ContentDataConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnConfirmData, @NonNull CardView cardData, @NonNull TextView txtId,
      @NonNull TextView txtIdText, @NonNull TextView txtIdTitle, @NonNull TextView txtLocation,
      @NonNull TextView txtName, @NonNull TextView txtType, @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.btnConfirmData = btnConfirmData;
    this.cardData = cardData;
    this.txtId = txtId;
    this.txtIdText = txtIdText;
    this.txtIdTitle = txtIdTitle;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtType = txtType;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDataConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached, with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDataConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the returned binding is rooted at
    // the layout's ScrollView even when it is attached; a true attachToParent with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.content_data_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDataConfirmationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Each lookup overwrites id before checking, so id always names the last view tried; if only
      // viewHorizontalLine is absent, eight views are found and then dropped, and the error names
      // viewHorizontalLine.
      id = R.id.btnConfirmData;
      Button btnConfirmData = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmData == null) {
        break missingId;
      }

      id = R.id.cardData;
      CardView cardData = ViewBindings.findChildViewById(rootView, id);
      if (cardData == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtIdText;
      TextView txtIdText = ViewBindings.findChildViewById(rootView, id);
      if (txtIdText == null) {
        break missingId;
      }

      id = R.id.txtIdTitle;
      TextView txtIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIdTitle == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; a layout with another root throws
      // ClassCastException.
      return new ContentDataConfirmationBinding((ScrollView) rootView, btnConfirmData, cardData,
          txtId, txtIdText, txtIdTitle, txtLocation, txtName, txtType, viewHorizontalLine);
    }
    // getResourceName gives the id's resource name rather than its raw number, so the message
    // points at the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
