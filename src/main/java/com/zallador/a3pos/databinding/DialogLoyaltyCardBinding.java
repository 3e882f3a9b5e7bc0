/*
 * Holds direct references to the dialog_loyalty_card views: the root ConstraintLayout, the close
 * and enter buttons, the card-number EditText and a TextView. inflate always inflates without
 * attaching, adds the root to the parent itself when asked, then passes it to bind. bind looks up
 * each child by id and builds the binding only when all four are found. There is no view model or
 * rebinding; callers work with the fields directly.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnKeyEnter;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final TextView tvLoyaltyCard;

  private DialogLoyaltyCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnKeyEnter, @NonNull EditText etCardNumber,
      @NonNull TextView tvLoyaltyCard) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnKeyEnter = btnKeyEnter;
    this.etCardNumber = etCardNumber;
    this.tvLoyaltyCard = tvLoyaltyCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the dialog's own root rather than parent. If
    // attachToParent is true with a null parent, the call fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoyaltyCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of the labelled block therefore
    // leaves id naming the first missing view, checked in the order btnClose, btnKeyEnter,
    // etCardNumber, tvLoyaltyCard.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnKeyEnter;
      Button btnKeyEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyEnter == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.tvLoyaltyCard;
      TextView tvLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvLoyaltyCard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogLoyaltyCardBinding((ConstraintLayout) rootView, btnClose, btnKeyEnter,
          etCardNumber, tvLoyaltyCard);
    }
    // Converts the missing id to its resource name for the message. The exception is a
    // NullPointerException even though it reports a view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
