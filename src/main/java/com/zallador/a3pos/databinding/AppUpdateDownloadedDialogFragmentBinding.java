/*
 * Wraps the dialog layout shown once an app update has downloaded, giving typed access to its
 * header and main text views and its two buttons under a ConstraintLayout root. Both inflate
 * overloads end in bind. Callers can also pass an already inflated view straight to bind. The bind
 * method resolves every child once and throws on the first one it cannot find, so a finished
 * binding never holds a null view.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class AppUpdateDownloadedDialogFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. The bind method fills it by casting the view it is
   * given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelB;

  @NonNull
  public final TextView headerTV;

  @NonNull
  public final TextView mainTextTV;

  @NonNull
  public final Button okB;

  private AppUpdateDownloadedDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelB, @NonNull TextView headerTV, @NonNull TextView mainTextTV,
      @NonNull Button okB) {
    this.rootView = rootView;
    this.cancelB = cancelB;
    this.headerTV = headerTV;
    this.mainTextTV = mainTextTV;
    this.okB = okB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static AppUpdateDownloadedDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateDownloadedDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the parent's type. Attaching by hand afterwards means bind always gets the layout root,
    // never the parent.
    View root = inflater.inflate(R.layout.app_update_downloaded__dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declared order, so when several views are absent the message names the first
   * one. For example, with headerTV and okB both missing, it reports headerTV.
   */
  @NonNull
  public static AppUpdateDownloadedDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancelB;
      Button cancelB = ViewBindings.findChildViewById(rootView, id);
      if (cancelB == null) {
        break missingId;
      }

      id = R.id.headerTV;
      TextView headerTV = ViewBindings.findChildViewById(rootView, id);
      if (headerTV == null) {
        break missingId;
      }

      id = R.id.mainTextTV;
      TextView mainTextTV = ViewBindings.findChildViewById(rootView, id);
      if (mainTextTV == null) {
        break missingId;
      }

      id = R.id.okB;
      Button okB = ViewBindings.findChildViewById(rootView, id);
      if (okB == null) {
        break missingId;
      }

      return new AppUpdateDownloadedDialogFragmentBinding((ConstraintLayout) rootView, cancelB,
          headerTV, mainTextTV, okB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
