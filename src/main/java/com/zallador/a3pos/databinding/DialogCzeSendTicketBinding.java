/*
 * Binds the dialog_cze_send_ticket layout, a RelativeLayout root, to a progress LinearLayout, a
 * ProgressBar and two TextViews. Inflation hands the new tree to bind. bind checks the four child
 * ids in order and builds the binding only when each one resolves; otherwise it reports the first
 * missing id.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DialogCzeSendTicketBinding implements ViewBinding {
  /**
   * getRoot returns this field with its RelativeLayout type, so callers get RelativeLayout methods
   * without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtProgress;

  private DialogCzeSendTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView txtMessage, @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.linearProgress = linearProgress;
    this.progressBar = progressBar;
    this.txtMessage = txtMessage;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCzeSendTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCzeSendTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so root is this layout's own top view; the later addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cze_send_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCzeSendTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // If linearProgress is absent, no further lookups run and the exception names linearProgress
      // even if progressBar is also missing.
      id = R.id.linearProgress;
      LinearLayout linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout; bind on any other root type
      // throws ClassCastException once all four children are found.
      return new DialogCzeSendTicketBinding((RelativeLayout) rootView, linearProgress, progressBar,
          txtMessage, txtProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
