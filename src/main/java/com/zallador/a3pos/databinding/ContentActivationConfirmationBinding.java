/*
 * Binds the content_activation_confirmation layout, whose root must be a ScrollView. The binding
 * exposes two buttons, a CardView, three text views for the confirmation text and phone number,
 * and a plain divider view. The inflate overloads build the tree and hand it to bind. bind
 * requires all seven child views in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. The root is cast to ScrollView only after every lookup has succeeded.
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

public final class ContentActivationConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSendSms;

  @NonNull
  public final Button btnSuccess;

  @NonNull
  public final CardView cardData;

  @NonNull
  public final TextView txtActivationConfirmText;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtPhoneNumberTitle;

  /**
   * Typed as a plain View, so any kind of view carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewHorizontalLine;

  private ContentActivationConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSendSms, @NonNull Button btnSuccess, @NonNull CardView cardData,
      @NonNull TextView txtActivationConfirmText, @NonNull TextView txtPhoneNumber,
      @NonNull TextView txtPhoneNumberTitle, @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.btnSendSms = btnSendSms;
    this.btnSuccess = btnSuccess;
    this.cardData = cardData;
    this.txtActivationConfirmText = txtActivationConfirmText;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtPhoneNumberTitle = txtPhoneNumberTitle;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_activation_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivationConfirmationBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, which is the one that failed whenever control
    // leaves the block.
    int id;
    missingId: {
      id = R.id.btnSendSms;
      Button btnSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.btnSuccess;
      Button btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.cardData;
      CardView cardData = ViewBindings.findChildViewById(rootView, id);
      if (cardData == null) {
        break missingId;
      }

      id = R.id.txtActivationConfirmText;
      TextView txtActivationConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (txtActivationConfirmText == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      TextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumberTitle;
      TextView txtPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      // Its lookup yields a plain View, so no narrower cast can fail for this entry.
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException, after every child has
      // already been found.
      return new ContentActivationConfirmationBinding((ScrollView) rootView, btnSendSms, btnSuccess,
          cardData, txtActivationConfirmText, txtPhoneNumber, txtPhoneNumberTitle,
          viewHorizontalLine);
    }
    // Resolves the ID to a readable name such as "com.zallador.a3pos:id/btnSendSms" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when txtPhoneNumber is absent, id is R.id.txtPhoneNumber and neither
    // txtPhoneNumberTitle nor viewHorizontalLine is looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
