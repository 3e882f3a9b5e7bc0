/*
 * Wraps a layout of buttons, address, port and credential text fields and a four-option radio
 * group. bind looks up each required child view by id and hands them to a private constructor,
 * which exposes them as public fields. Both inflate overloads inflate the layout and then call
 * bind. If any lookup finds nothing, construction stops with a NullPointerException that names the
 * missing id's resource.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Instances exist only through bind, so every public field refers to a view found under the given
 * root.
 */
public final class MobileWaiterSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final Button btnSaveServerSettings;

  /**
   * Port and address fields are plain EditText views; nothing here checks or parses what is typed
   * into them.
   */
  @NonNull
  public final EditText etLocalServerPort;

  @NonNull
  public final EditText etMobileWaiterAddress;

  @NonNull
  public final EditText etMobileWaiterPassword;

  @NonNull
  public final EditText etMobileWaiterPort;

  @NonNull
  public final EditText etMobileWaiterUsername;

  @NonNull
  public final EditText etRemoteServerAddress;

  @NonNull
  public final EditText etRemoteServerPort;

  /**
   * The group and its four radio buttons are separate fields; which button is checked is read from
   * the views, not stored here.
   */
  @NonNull
  public final RadioGroup radioGroupServerSettings;

  @NonNull
  public final RadioButton radioItemMobileWaiter;

  @NonNull
  public final RadioButton radioItemServerLocal;

  @NonNull
  public final RadioButton radioItemServerNone;

  @NonNull
  public final RadioButton radioItemServerRemote;

  @NonNull
  public final TextView serverSettingsSectionHeaderTV;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private MobileWaiterSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backB, @NonNull Button btnSaveServerSettings,
      @NonNull EditText etLocalServerPort, @NonNull EditText etMobileWaiterAddress,
      @NonNull EditText etMobileWaiterPassword, @NonNull EditText etMobileWaiterPort,
      @NonNull EditText etMobileWaiterUsername, @NonNull EditText etRemoteServerAddress,
      @NonNull EditText etRemoteServerPort, @NonNull RadioGroup radioGroupServerSettings,
      @NonNull RadioButton radioItemMobileWaiter, @NonNull RadioButton radioItemServerLocal,
      @NonNull RadioButton radioItemServerNone, @NonNull RadioButton radioItemServerRemote,
      @NonNull TextView serverSettingsSectionHeaderTV) {
    this.rootView = rootView;
    this.backB = backB;
    this.btnSaveServerSettings = btnSaveServerSettings;
    this.etLocalServerPort = etLocalServerPort;
    this.etMobileWaiterAddress = etMobileWaiterAddress;
    this.etMobileWaiterPassword = etMobileWaiterPassword;
    this.etMobileWaiterPort = etMobileWaiterPort;
    this.etMobileWaiterUsername = etMobileWaiterUsername;
    this.etRemoteServerAddress = etRemoteServerAddress;
    this.etRemoteServerPort = etRemoteServerPort;
    this.radioGroupServerSettings = radioGroupServerSettings;
    this.radioItemMobileWaiter = radioItemMobileWaiter;
    this.radioItemServerLocal = radioItemServerLocal;
    this.radioItemServerNone = radioItemServerNone;
    this.radioItemServerRemote = radioItemServerRemote;
    this.serverSettingsSectionHeaderTV = serverSettingsSectionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileWaiterSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileWaiterSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and it returns
    // the inflated root rather than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.mobile_waiter__settings_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileWaiterSettingsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; only passing
    // every check reaches the return.
    missingId: {
      // Lookups run in a fixed order and the first missing view stops the rest, so the error
      // reports just that one id.
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.btnSaveServerSettings;
      Button btnSaveServerSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveServerSettings == null) {
        break missingId;
      }

      id = R.id.etLocalServerPort;
      EditText etLocalServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etLocalServerPort == null) {
        break missingId;
      }

      id = R.id.etMobileWaiterAddress;
      EditText etMobileWaiterAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMobileWaiterAddress == null) {
        break missingId;
      }

      id = R.id.etMobileWaiterPassword;
      EditText etMobileWaiterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etMobileWaiterPassword == null) {
        break missingId;
      }

      id = R.id.etMobileWaiterPort;
      EditText etMobileWaiterPort = ViewBindings.findChildViewById(rootView, id);
      if (etMobileWaiterPort == null) {
        break missingId;
      }

      id = R.id.etMobileWaiterUsername;
      EditText etMobileWaiterUsername = ViewBindings.findChildViewById(rootView, id);
      if (etMobileWaiterUsername == null) {
        break missingId;
      }

      id = R.id.etRemoteServerAddress;
      EditText etRemoteServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRemoteServerAddress == null) {
        break missingId;
      }

      id = R.id.etRemoteServerPort;
      EditText etRemoteServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etRemoteServerPort == null) {
        break missingId;
      }

      id = R.id.radioGroupServerSettings;
      RadioGroup radioGroupServerSettings = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupServerSettings == null) {
        break missingId;
      }

      id = R.id.radioItemMobileWaiter;
      RadioButton radioItemMobileWaiter = ViewBindings.findChildViewById(rootView, id);
      if (radioItemMobileWaiter == null) {
        break missingId;
      }

      id = R.id.radioItemServerLocal;
      RadioButton radioItemServerLocal = ViewBindings.findChildViewById(rootView, id);
      if (radioItemServerLocal == null) {
        break missingId;
      }

      id = R.id.radioItemServerNone;
      RadioButton radioItemServerNone = ViewBindings.findChildViewById(rootView, id);
      if (radioItemServerNone == null) {
        break missingId;
      }

      id = R.id.radioItemServerRemote;
      RadioButton radioItemServerRemote = ViewBindings.findChildViewById(rootView, id);
      if (radioItemServerRemote == null) {
        break missingId;
      }

      id = R.id.serverSettingsSectionHeaderTV;
      TextView serverSettingsSectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (serverSettingsSectionHeaderTV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new MobileWaiterSettingsFragmentBinding((ConstraintLayout) rootView, backB,
          btnSaveServerSettings, etLocalServerPort, etMobileWaiterAddress, etMobileWaiterPassword,
          etMobileWaiterPort, etMobileWaiterUsername, etRemoteServerAddress, etRemoteServerPort,
          radioGroupServerSettings, radioItemMobileWaiter, radioItemServerLocal, radioItemServerNone,
          radioItemServerRemote, serverSettingsSectionHeaderTV);
    }
    // Turns the numeric id into its resource name for the message, which needs the id to exist in
    // the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
