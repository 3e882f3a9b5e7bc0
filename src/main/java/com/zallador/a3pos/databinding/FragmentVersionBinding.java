/*
 * Gives typed access to the views of the version screen layout, which consists of one button, four
 * text views and a separator. inflate creates R.layout.fragment_version, optionally attaches it to
 * a parent, and passes the root to bind. bind requires all six child views and throws, naming the
 * first absent one, rather than returning a partial object.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentVersionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGetConfiguration;

  @NonNull
  public final TextView txtDeviceID;

  @NonNull
  public final TextView txtDeviceIDSubTitle;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final TextView txtSubTitle;

  /**
   * Typed as a plain View, so any View subclass placed under this id passes the lookup.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Called only from bind once all six views were found, so no field of an instance is ever null.
   */
  private FragmentVersionBinding(@NonNull ScrollView rootView,
      @NonNull Button btnGetConfiguration, @NonNull TextView txtDeviceID,
      @NonNull TextView txtDeviceIDSubTitle, @NonNull TextView txtHelp,
      @NonNull TextView txtSubTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnGetConfiguration = btnGetConfiguration;
    this.txtDeviceID = txtDeviceID;
    this.txtDeviceIDSubTitle = txtDeviceIDSubTitle;
    this.txtHelp = txtHelp;
    this.txtSubTitle = txtSubTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params. The actual add happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.fragment_version, parent, false);
    // Passing true with a null parent throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the six ids in declaration order. The first null result stops the search and leads to
   * the exception below, so later ids are not checked.
   */
  @NonNull
  public static FragmentVersionBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnGetConfiguration;
      Button btnGetConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (btnGetConfiguration == null) {
        break missingId;
      }

      id = R.id.txtDeviceID;
      TextView txtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceID == null) {
        break missingId;
      }

      id = R.id.txtDeviceIDSubTitle;
      TextView txtDeviceIDSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceIDSubTitle == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root handed to bind must be a ScrollView, otherwise this cast throws
      // ClassCastException.
      return new FragmentVersionBinding((ScrollView) rootView, btnGetConfiguration, txtDeviceID,
          txtDeviceIDSubTitle, txtHelp, txtSubTitle, viewSeparator);
    }
    // Example: if only txtHelp is absent, the button and both device-id text views are found
    // first. id is then R.id.txtHelp and that entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
