/*
 * Gives typed access to the four text views of the financial_operation_list_item layout, whose
 * root is a RelativeLayout. Callers either inflate the layout through the inflate overloads or
 * pass an existing view to bind, and both paths end in bind. bind resolves each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. The fields are
 * final, so a binding never switches to another view tree.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FinancialOperationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtCashier;

  @NonNull
  public final TextView txtFinOpAmount;

  @NonNull
  public final TextView txtFinOpDate;

  @NonNull
  public final TextView txtFinOpType;

  private FinancialOperationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtCashier, @NonNull TextView txtFinOpAmount, @NonNull TextView txtFinOpDate,
      @NonNull TextView txtFinOpType) {
    this.rootView = rootView;
    this.txtCashier = txtCashier;
    this.txtFinOpAmount = txtFinOpAmount;
    this.txtFinOpDate = txtFinOpDate;
    this.txtFinOpType = txtFinOpType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOperationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOperationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout params; the add happens separately below, so root stays
    // the inflated layout root.
    View root = inflater.inflate(R.layout.financial_operation_list_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOperationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Example: if txtFinOpAmount and txtFinOpType are both absent, the lookup stops at
      // txtFinOpAmount, and the message names only that ID.
      id = R.id.txtCashier;
      TextView txtCashier = ViewBindings.findChildViewById(rootView, id);
      if (txtCashier == null) {
        break missingId;
      }

      id = R.id.txtFinOpAmount;
      TextView txtFinOpAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtFinOpAmount == null) {
        break missingId;
      }

      id = R.id.txtFinOpDate;
      TextView txtFinOpDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFinOpDate == null) {
        break missingId;
      }

      id = R.id.txtFinOpType;
      TextView txtFinOpType = ViewBindings.findChildViewById(rootView, id);
      if (txtFinOpType == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a RelativeLayout, not merely to contain
      // these children.
      return new FinancialOperationListItemBinding((RelativeLayout) rootView, txtCashier,
          txtFinOpAmount, txtFinOpDate, txtFinOpType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
