/*
 * Binds the add_receipt_note__dialog_fragment layout: a LinearLayout root with a header text, save
 * and cancel buttons, and six containers, each held as its own PrefixValueViewBinding. bind
 * resolves the nine children by id in a fixed order. For a container it finds the view by id and
 * immediately binds it with PrefixValueViewBinding.bind. A missing id ends the labelled block, and
 * the id last assigned becomes the resource name in the NullPointerException.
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

import com.zallador.a3pos.R;
import com.google.android.material.textview.MaterialTextView;

public final class AddReceiptNoteDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container fields hold nested bindings rather than raw views, so callers reach the inner views
   * through those objects.
   */
  @NonNull
  public final PrefixValueViewBinding addressContainer;

  @NonNull
  public final Button cancelB;

  @NonNull
  public final MaterialTextView headerTV;

  @NonNull
  public final PrefixValueViewBinding noteContainer;

  @NonNull
  public final PrefixValueViewBinding orderNumberContainer;

  @NonNull
  public final PrefixValueViewBinding phoneContainer;

  @NonNull
  public final Button saveInfoB;

  @NonNull
  public final PrefixValueViewBinding timeContainer;

  @NonNull
  public final PrefixValueViewBinding usernameContainer;

  /**
   * Takes the nested bindings bind already built; the parameter order must match the call in bind.
   */
  private AddReceiptNoteDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PrefixValueViewBinding addressContainer, @NonNull Button cancelB,
      @NonNull MaterialTextView headerTV, @NonNull PrefixValueViewBinding noteContainer,
      @NonNull PrefixValueViewBinding orderNumberContainer,
      @NonNull PrefixValueViewBinding phoneContainer, @NonNull Button saveInfoB,
      @NonNull PrefixValueViewBinding timeContainer,
      @NonNull PrefixValueViewBinding usernameContainer) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.cancelB = cancelB;
    this.headerTV = headerTV;
    this.noteContainer = noteContainer;
    this.orderNumberContainer = orderNumberContainer;
    this.phoneContainer = phoneContainer;
    this.saveInfoB = saveInfoB;
    this.timeContainer = timeContainer;
    this.usernameContainer = usernameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReceiptNoteDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReceiptNoteDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the layout root; the parent only provides layout
    // params until the view is added below.
    View root = inflater.inflate(R.layout.add_receipt_note__dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReceiptNoteDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing. The first missing
    // one in this sequence wins, so with both noteContainer and saveInfoB absent, the error names
    // noteContainer.
    missingId: {
      id = R.id.addressContainer;
      // Looked up as a plain View because only its nested binding is kept.
      View addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }
      // The nested binding is made before the remaining lookups; if a later id is missing, it is
      // discarded along with everything else found so far.
      PrefixValueViewBinding _addressContainer = PrefixValueViewBinding.bind(addressContainer);

      id = R.id.cancelB;
      Button cancelB = ViewBindings.findChildViewById(rootView, id);
      if (cancelB == null) {
        break missingId;
      }

      id = R.id.headerTV;
      MaterialTextView headerTV = ViewBindings.findChildViewById(rootView, id);
      if (headerTV == null) {
        break missingId;
      }

      id = R.id.noteContainer;
      View noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }
      PrefixValueViewBinding _noteContainer = PrefixValueViewBinding.bind(noteContainer);

      id = R.id.orderNumberContainer;
      View orderNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberContainer == null) {
        break missingId;
      }
      PrefixValueViewBinding _orderNumberContainer = PrefixValueViewBinding.bind(orderNumberContainer);

      id = R.id.phoneContainer;
      View phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }
      PrefixValueViewBinding _phoneContainer = PrefixValueViewBinding.bind(phoneContainer);

      id = R.id.saveInfoB;
      Button saveInfoB = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoB == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      View timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }
      PrefixValueViewBinding _timeContainer = PrefixValueViewBinding.bind(timeContainer);

      id = R.id.usernameContainer;
      View usernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameContainer == null) {
        break missingId;
      }
      PrefixValueViewBinding _usernameContainer = PrefixValueViewBinding.bind(usernameContainer);

      // All nine lookups succeeded. The root is cast to LinearLayout, and the nested bindings, not
      // the raw container views, go to the constructor.
      return new AddReceiptNoteDialogFragmentBinding((LinearLayout) rootView, _addressContainer,
          cancelB, headerTV, _noteContainer, _orderNumberContainer, _phoneContainer, saveInfoB,
          _timeContainer, _usernameContainer);
    }
    // id still holds the id of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
