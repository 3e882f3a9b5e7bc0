/*
 * Gives typed access to the three widgets of the payment header layout: a LinearLayout and two
 * text views under a RelativeLayout root. The inflate overloads build the tree and pass it to
 * bind, which fetches the children in order and fails with the name of the first absent one. The
 * private constructor only stores what bind found.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class PaymentHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout totalPrice;

  @NonNull
  public final TextView txtPay;

  @NonNull
  public final TextView txtPayTitle;

  private PaymentHeaderBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout totalPrice,
      @NonNull TextView txtPay, @NonNull TextView txtPayTitle) {
    this.rootView = rootView;
    this.totalPrice = totalPrice;
    this.txtPay = txtPay;
    this.txtPayTitle = txtPayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens separately below, so
    // root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.payment_header, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run totalPrice, txtPay, then txtPayTitle. If only txtPayTitle is absent, the first
      // two succeed and the exception names txtPayTitle.
      id = R.id.totalPrice;
      LinearLayout totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.txtPay;
      TextView txtPay = ViewBindings.findChildViewById(rootView, id);
      if (txtPay == null) {
        break missingId;
      }

      id = R.id.txtPayTitle;
      TextView txtPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPayTitle == null) {
        break missingId;
      }

      return new PaymentHeaderBinding((RelativeLayout) rootView, totalPrice, txtPay, txtPayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
