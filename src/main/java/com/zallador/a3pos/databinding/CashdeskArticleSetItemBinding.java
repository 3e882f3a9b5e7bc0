/*
 * Wraps one row layout whose root is a RelativeLayout, showing a name and an amount text view, a
 * LinearLayout and a separator view. The row root is also exposed under its own field, so two
 * references point at one object. Inflation and bind work as in the other bindings here: children
 * are looked up by id in order, and the first missing one aborts with its resource name.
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

public final class CashdeskArticleSetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView. The bind method takes it from the root itself rather than looking
   * up a child, so it cannot be missing.
   */
  @NonNull
  public final RelativeLayout rlSetItemLine;

  @NonNull
  public final LinearLayout setSelectedLine;

  @NonNull
  public final TextView txtSetItemAmount;

  @NonNull
  public final TextView txtSetItemName;

  /**
   * Declared as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View viewSetSeparator;

  private CashdeskArticleSetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSetItemLine, @NonNull LinearLayout setSelectedLine,
      @NonNull TextView txtSetItemAmount, @NonNull TextView txtSetItemName,
      @NonNull View viewSetSeparator) {
    this.rootView = rootView;
    this.rlSetItemLine = rlSetItemLine;
    this.setSelectedLine = setSelectedLine;
    this.txtSetItemAmount = txtSetItemAmount;
    this.txtSetItemName = txtSetItemName;
    this.viewSetSeparator = viewSetSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashdeskArticleSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashdeskArticleSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching only happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cashdesk_article_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashdeskArticleSetItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root stands in for this reference without a lookup, so id is not set here. The first
      // assignment comes on the next lookup, before any break can read it.
      RelativeLayout rlSetItemLine = (RelativeLayout) rootView;

      id = R.id.setSelectedLine;
      LinearLayout setSelectedLine = ViewBindings.findChildViewById(rootView, id);
      if (setSelectedLine == null) {
        break missingId;
      }

      id = R.id.txtSetItemAmount;
      TextView txtSetItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItemAmount == null) {
        break missingId;
      }

      id = R.id.txtSetItemName;
      TextView txtSetItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItemName == null) {
        break missingId;
      }

      id = R.id.viewSetSeparator;
      View viewSetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSetSeparator == null) {
        break missingId;
      }

      // The root is cast twice, here and above, yielding the same RelativeLayout in both the
      // private root field and rlSetItemLine.
      return new CashdeskArticleSetItemBinding((RelativeLayout) rootView, rlSetItemLine,
          setSelectedLine, txtSetItemAmount, txtSetItemName, viewSetSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
