/*
 * Binds a layout whose root is itself a CheckBox, so the single field and the root are the same
 * view object.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallador.a3pos.R;

public final class PickArticleNoteItemViewBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox existingNoteCHB;

  private PickArticleNoteItemViewBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox existingNoteCHB) {
    this.rootView = rootView;
    this.existingNoteCHB = existingNoteCHB;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PickArticleNoteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickArticleNoteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, so root is the inflated CheckBox rather than the
    // parent. Attaching follows if requested.
    View root = inflater.inflate(R.layout.pick_article_note__item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickArticleNoteItemViewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below. The cast
    // throws ClassCastException when the root is not a CheckBox.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckBox existingNoteCHB = (CheckBox) rootView;

    return new PickArticleNoteItemViewBinding((CheckBox) rootView, existingNoteCHB);
  }
}
