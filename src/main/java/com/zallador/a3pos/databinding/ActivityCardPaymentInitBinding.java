/*
 * Wraps the card-payment-init activity layout: a ConstraintLayout root with a button, an image and
 * an info text, all three required. Both inflate overloads end in bind, which looks the views up
 * in the order btnOk, ivCa, tvInfo and stops at the first one missing. The missing view's resource
 * name goes into a NullPointerException.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class ActivityCardPaymentInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivCa;

  @NonNull
  public final TextView tvInfo;

  private ActivityCardPaymentInitBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivCa, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCa = ivCa;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardPaymentInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardPaymentInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. Attaching is done by hand when
    // asked, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_card_payment_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardPaymentInitBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Example: if btn_ok is found but iv_ca is missing, id still holds R.id.iv_ca at the break.
    // The message then names iv_ca, and tv_info is never looked up.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_ca;
      ImageView ivCa = ViewBindings.findChildViewById(rootView, id);
      if (ivCa == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityCardPaymentInitBinding((ConstraintLayout) rootView, btnOk, ivCa, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
