/*
 * Gives direct access to the receipts list screen's two views: the revert button and the receipts
 * ListView. inflate builds R.layout.fragment_receipts and hands the root to bind. bind looks each
 * view up by id and throws with the resource name of the first one missing. The root must be a
 * RelativeLayout, because bind casts it to one.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentReceiptsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRevertLastDocument;

  @NonNull
  public final ListView listReceipts;

  private FragmentReceiptsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRevertLastDocument, @NonNull ListView listReceipts) {
    this.rootView = rootView;
    this.btnRevertLastDocument = btnRevertLastDocument;
    this.listReceipts = listReceipts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done by hand below; a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptsBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so if both views are missing, the message names
      // btnRevertLastDocument, the first one checked.
      id = R.id.btnRevertLastDocument;
      Button btnRevertLastDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnRevertLastDocument == null) {
        break missingId;
      }

      id = R.id.listReceipts;
      ListView listReceipts = ViewBindings.findChildViewById(rootView, id);
      if (listReceipts == null) {
        break missingId;
      }

      return new FragmentReceiptsBinding((RelativeLayout) rootView, btnRevertLastDocument,
          listReceipts);
    }
    // The full resource name of the missing view is carried in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
