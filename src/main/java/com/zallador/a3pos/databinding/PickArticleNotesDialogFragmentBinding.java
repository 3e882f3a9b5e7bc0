/*
 * Gives typed access to the seven children of the notes dialog layout under a ConstraintLayout
 * root. They are two buttons, an inner ConstraintLayout, a plain separator View, an edit text, a
 * header text view and a RecyclerView. The inflate overloads build the tree and pass it to bind.
 * bind checks the IDs in a fixed order and either fills the final fields through the private
 * constructor or throws, naming the first missing ID.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class PickArticleNotesDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addNoteB;

  @NonNull
  public final ConstraintLayout bottomContainerCL;

  /**
   * Declared as a plain View, so a widget of any type with this ID is accepted and no cast can
   * fail for it.
   */
  @NonNull
  public final View buttonsMiddleSeparatorV;

  @NonNull
  public final Button confirmB;

  @NonNull
  public final AppCompatEditText noteET;

  @NonNull
  public final TextView notesHeaderTV;

  @NonNull
  public final RecyclerView notesRV;

  private PickArticleNotesDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addNoteB, @NonNull ConstraintLayout bottomContainerCL,
      @NonNull View buttonsMiddleSeparatorV, @NonNull Button confirmB,
      @NonNull AppCompatEditText noteET, @NonNull TextView notesHeaderTV,
      @NonNull RecyclerView notesRV) {
    this.rootView = rootView;
    this.addNoteB = addNoteB;
    this.bottomContainerCL = bottomContainerCL;
    this.buttonsMiddleSeparatorV = buttonsMiddleSeparatorV;
    this.confirmB = confirmB;
    this.noteET = noteET;
    this.notesHeaderTV = notesHeaderTV;
    this.notesRV = notesRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickArticleNotesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have nothing to apply to and are
    // dropped, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickArticleNotesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the inflated root, not the parent, while
    // still using the parent for layout parameters.
    View root = inflater.inflate(R.layout.pick_article_notes__dialog_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickArticleNotesDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Checks run addNoteB, bottomContainerCL, buttonsMiddleSeparatorV, confirmB, noteET,
      // notesHeaderTV, notesRV. If both notesHeaderTV and notesRV are absent, only notesHeaderTV
      // is reported, because the chain stops at the first miss.
      id = R.id.addNoteB;
      Button addNoteB = ViewBindings.findChildViewById(rootView, id);
      if (addNoteB == null) {
        break missingId;
      }

      id = R.id.bottomContainerCL;
      ConstraintLayout bottomContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerCL == null) {
        break missingId;
      }

      id = R.id.buttonsMiddleSeparatorV;
      View buttonsMiddleSeparatorV = ViewBindings.findChildViewById(rootView, id);
      if (buttonsMiddleSeparatorV == null) {
        break missingId;
      }

      id = R.id.confirmB;
      Button confirmB = ViewBindings.findChildViewById(rootView, id);
      if (confirmB == null) {
        break missingId;
      }

      id = R.id.noteET;
      AppCompatEditText noteET = ViewBindings.findChildViewById(rootView, id);
      if (noteET == null) {
        break missingId;
      }

      id = R.id.notesHeaderTV;
      TextView notesHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (notesHeaderTV == null) {
        break missingId;
      }

      id = R.id.notesRV;
      RecyclerView notesRV = ViewBindings.findChildViewById(rootView, id);
      if (notesRV == null) {
        break missingId;
      }

      return new PickArticleNotesDialogFragmentBinding((ConstraintLayout) rootView, addNoteB,
          bottomContainerCL, buttonsMiddleSeparatorV, confirmB, noteET, notesHeaderTV, notesRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
