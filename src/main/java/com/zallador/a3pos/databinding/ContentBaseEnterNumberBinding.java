/*
 * Holds typed references to the required children of the content_base_enter_number layout, so
 * callers reach the keyboard, input field, action button, progress bar and message text without
 * looking them up again. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each child by id and either returns a holder or throws naming the first id it could
 * not find. Every reference is final and set once, so a holder stays tied to the tree it was bound
 * from.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.zallador.numerickeyboard.CustomKeyboard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ContentBaseEnterNumberBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomKeyboard customKeyboard;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final FloatingActionButton fabEntered;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeFabContainer;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView txtMessage;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field of a created holder
   * is null.
   */
  private ContentBaseEnterNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomKeyboard customKeyboard, @NonNull EditText editInput,
      @NonNull FloatingActionButton fabEntered, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout relativeFabContainer, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.customKeyboard = customKeyboard;
    this.editInput = editInput;
    this.fabEntered = fabEntered;
    this.progressBar = progressBar;
    this.relativeFabContainer = relativeFabContainer;
    this.textInputLayout = textInputLayout;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBaseEnterNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBaseEnterNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its type can shape the root's layout parameters, but attaching is
    // done separately below so the returned tree always starts at the layout's own root;
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.content_base_enter_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBaseEnterNumberBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, not layout order: if editInput and
      // txtMessage are both absent, the break fires at editInput, so that is the id the error
      // reports.
      id = R.id.customKeyboard;
      CustomKeyboard customKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboard == null) {
        break missingId;
      }

      id = R.id.editInput;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.fabEntered;
      FloatingActionButton fabEntered = ViewBindings.findChildViewById(rootView, id);
      if (fabEntered == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeFabContainer;
      RelativeLayout relativeFabContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeFabContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ContentBaseEnterNumberBinding((RelativeLayout) rootView, customKeyboard, editInput,
          fabEntered, progressBar, relativeFabContainer, textInputLayout, txtMessage);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
