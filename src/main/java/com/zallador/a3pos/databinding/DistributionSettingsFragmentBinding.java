/*
 * Exposes the distribution__settings_fragment layout as typed fields: a back button, four
 * checkboxes, seven radio buttons, two radio groups, three text views and a ConstraintLayout
 * Group. inflate creates the view tree and hands its root to bind, which looks up all eighteen
 * children in a fixed order and either builds the binding or throws, naming the first ID it could
 * not find. The binding holds only references; reading or changing the settings these views show
 * is left to the caller.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class DistributionSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backB;

  @NonNull
  public final AppCompatCheckBox checkboxAutomaticUpdate;

  @NonNull
  public final AppCompatCheckBox checkboxDownloadExtDocs;

  @NonNull
  public final AppCompatCheckBox checkboxExtDocsQuickCancel;

  @NonNull
  public final AppCompatCheckBox checkboxExtDocsRestrictAll;

  @NonNull
  public final RadioButton designationConfigurationAutomaticallyCashierId;

  @NonNull
  public final RadioButton designationConfigurationManually;

  @NonNull
  public final RadioButton designationConfigurationNotSet;

  /**
   * The RadioGroup fields are separate from the RadioButton fields; which buttons a group holds is
   * set by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup designationConfigurationRadioGroup;

  @NonNull
  public final TextView designationConfigurationTitleTextView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so callers can show or hide a set of views through this one field.
   */
  @NonNull
  public final Group designationConfigurationViewGroup;

  @NonNull
  public final TextView distributionHeaderTV;

  @NonNull
  public final TextView quantityRetrictionHeaderTV;

  @NonNull
  public final RadioButton radioQrDecreaseOnly;

  @NonNull
  public final RadioButton radioQrIncreaseOnly;

  @NonNull
  public final RadioButton radioQrNoChanges;

  @NonNull
  public final RadioButton radioQrNone;

  @NonNull
  public final RadioGroup rgQuantityRestriction;

  /**
   * Private so instances come only from bind, which guarantees every argument was found; the
   * parameter order matches the single call in bind and must be kept in step with it when a view
   * is added or removed.
   */
  private DistributionSettingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button backB,
      @NonNull AppCompatCheckBox checkboxAutomaticUpdate,
      @NonNull AppCompatCheckBox checkboxDownloadExtDocs,
      @NonNull AppCompatCheckBox checkboxExtDocsQuickCancel,
      @NonNull AppCompatCheckBox checkboxExtDocsRestrictAll,
      @NonNull RadioButton designationConfigurationAutomaticallyCashierId,
      @NonNull RadioButton designationConfigurationManually,
      @NonNull RadioButton designationConfigurationNotSet,
      @NonNull RadioGroup designationConfigurationRadioGroup,
      @NonNull TextView designationConfigurationTitleTextView,
      @NonNull Group designationConfigurationViewGroup, @NonNull TextView distributionHeaderTV,
      @NonNull TextView quantityRetrictionHeaderTV, @NonNull RadioButton radioQrDecreaseOnly,
      @NonNull RadioButton radioQrIncreaseOnly, @NonNull RadioButton radioQrNoChanges,
      @NonNull RadioButton radioQrNone, @NonNull RadioGroup rgQuantityRestriction) {
    this.rootView = rootView;
    this.backB = backB;
    this.checkboxAutomaticUpdate = checkboxAutomaticUpdate;
    this.checkboxDownloadExtDocs = checkboxDownloadExtDocs;
    this.checkboxExtDocsQuickCancel = checkboxExtDocsQuickCancel;
    this.checkboxExtDocsRestrictAll = checkboxExtDocsRestrictAll;
    this.designationConfigurationAutomaticallyCashierId = designationConfigurationAutomaticallyCashierId;
    this.designationConfigurationManually = designationConfigurationManually;
    this.designationConfigurationNotSet = designationConfigurationNotSet;
    this.designationConfigurationRadioGroup = designationConfigurationRadioGroup;
    this.designationConfigurationTitleTextView = designationConfigurationTitleTextView;
    this.designationConfigurationViewGroup = designationConfigurationViewGroup;
    this.distributionHeaderTV = distributionHeaderTV;
    this.quantityRetrictionHeaderTV = quantityRetrictionHeaderTV;
    this.radioQrDecreaseOnly = radioQrDecreaseOnly;
    this.radioQrIncreaseOnly = radioQrIncreaseOnly;
    this.radioQrNoChanges = radioQrNoChanges;
    this.radioQrNone = radioQrNone;
    this.rgQuantityRestriction = rgQuantityRestriction;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static DistributionSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so LayoutInflater returns the inflated root rather than the
    // parent; the parent, if given, only supplies layout params, and adding the root is done in
    // the next step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.distribution__settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first and breaks on null, so when control reaches the code after
    // this block id names exactly the first view missing in this order. Views checked later are
    // not reported, so a layout lacking several views surfaces them one at a time.
    missingId: {
      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.checkboxAutomaticUpdate;
      // findChildViewById is generic and takes its type from the assignment, so a view with this
      // ID that is not an AppCompatCheckBox causes a ClassCastException here rather than a null
      // and the missing-ID message.
      AppCompatCheckBox checkboxAutomaticUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAutomaticUpdate == null) {
        break missingId;
      }

      id = R.id.checkboxDownloadExtDocs;
      AppCompatCheckBox checkboxDownloadExtDocs = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownloadExtDocs == null) {
        break missingId;
      }

      id = R.id.checkboxExtDocsQuickCancel;
      AppCompatCheckBox checkboxExtDocsQuickCancel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxExtDocsQuickCancel == null) {
        break missingId;
      }

      id = R.id.checkboxExtDocsRestrictAll;
      AppCompatCheckBox checkboxExtDocsRestrictAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxExtDocsRestrictAll == null) {
        break missingId;
      }

      id = R.id.designationConfigurationAutomaticallyCashierId;
      RadioButton designationConfigurationAutomaticallyCashierId = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationAutomaticallyCashierId == null) {
        break missingId;
      }

      id = R.id.designationConfigurationManually;
      RadioButton designationConfigurationManually = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationManually == null) {
        break missingId;
      }

      id = R.id.designationConfigurationNotSet;
      RadioButton designationConfigurationNotSet = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationNotSet == null) {
        break missingId;
      }

      id = R.id.designationConfigurationRadioGroup;
      RadioGroup designationConfigurationRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationRadioGroup == null) {
        break missingId;
      }

      id = R.id.designationConfigurationTitleTextView;
      TextView designationConfigurationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationTitleTextView == null) {
        break missingId;
      }

      id = R.id.designationConfigurationViewGroup;
      // The Group is looked up like any other view, so it too must carry its ID in the layout; a
      // missing Group aborts the whole binding.
      Group designationConfigurationViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (designationConfigurationViewGroup == null) {
        break missingId;
      }

      id = R.id.distributionHeaderTV;
      TextView distributionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (distributionHeaderTV == null) {
        break missingId;
      }

      id = R.id.quantityRetrictionHeaderTV;
      TextView quantityRetrictionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (quantityRetrictionHeaderTV == null) {
        break missingId;
      }

      id = R.id.radioQrDecreaseOnly;
      RadioButton radioQrDecreaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (radioQrDecreaseOnly == null) {
        break missingId;
      }

      id = R.id.radioQrIncreaseOnly;
      RadioButton radioQrIncreaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (radioQrIncreaseOnly == null) {
        break missingId;
      }

      id = R.id.radioQrNoChanges;
      RadioButton radioQrNoChanges = ViewBindings.findChildViewById(rootView, id);
      if (radioQrNoChanges == null) {
        break missingId;
      }

      id = R.id.radioQrNone;
      RadioButton radioQrNone = ViewBindings.findChildViewById(rootView, id);
      if (radioQrNone == null) {
        break missingId;
      }

      id = R.id.rgQuantityRestriction;
      RadioGroup rgQuantityRestriction = ViewBindings.findChildViewById(rootView, id);
      if (rgQuantityRestriction == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast requires the bound view
      // itself to be a LinearLayout, otherwise a ClassCastException is thrown instead of the
      // missing-ID error.
      return new DistributionSettingsFragmentBinding((LinearLayout) rootView, backB,
          checkboxAutomaticUpdate, checkboxDownloadExtDocs, checkboxExtDocsQuickCancel,
          checkboxExtDocsRestrictAll, designationConfigurationAutomaticallyCashierId,
          designationConfigurationManually, designationConfigurationNotSet,
          designationConfigurationRadioGroup, designationConfigurationTitleTextView,
          designationConfigurationViewGroup, distributionHeaderTV, quantityRetrictionHeaderTV,
          radioQrDecreaseOnly, radioQrIncreaseOnly, radioQrNoChanges, radioQrNone,
          rgQuantityRestriction);
    }
    // getResourceName turns the numeric ID into its full package:type/name form; for example, a
    // layout lacking radioQrNone yields a message ending in id/radioQrNone.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails fast rather than returning a partly filled object, so every public field is
    // non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
