/*
 * Holds typed references to the views of a layout whose root is a ScrollView: eight buttons, two
 * LinearLayouts and many text views. inflate builds the hierarchy and hands it to bind, which
 * looks up each child by ID, stops at the first one that is absent and reports it by resource
 * name, and otherwise constructs the holder. Callers get either a holder whose every field is
 * final and non-null, or an exception; no partly filled instance is created.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout; the same ScrollView object is also exposed as contentSV.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields are listed alphabetically by ID name, the same order used by the constructor parameters
   * and by the lookups in bind; adding a view means keeping all three in step.
   */
  @NonNull
  public final TextView accessRestrictionsSectionTV;

  @NonNull
  public final TextView autoDataUpdateSectionTV;

  /**
   * First of the eight Button fields; bind finds each by searching beneath the root rather than at
   * the root itself.
   */
  @NonNull
  public final Button btnAdminSettings;

  @NonNull
  public final Button btnApplicationMigration;

  @NonNull
  public final Button btnApplicationUpdate;

  @NonNull
  public final Button btnGetAuthIdentData;

  @NonNull
  public final Button btnRestoreData;

  @NonNull
  public final Button btnStartFullVersion;

  @NonNull
  public final Button btnUnblockFiService;

  @NonNull
  public final Button btnUpdateData;

  @NonNull
  public final TextView cardPaymentsSectionTV;

  /**
   * Not found by ID: bind assigns the root itself here, so contentSV and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView contentSV;

  @NonNull
  public final TextView customerSystemSectionTV;

  @NonNull
  public final TextView dailyClosureSectionTV;

  @NonNull
  public final TextView defaultReceiptsScreenSectionTV;

  @NonNull
  public final TextView defaultScreenSectionTV;

  @NonNull
  public final TextView distributionSectionTV;

  /**
   * One of two LinearLayout fields, with secureView; bind expects the layout to declare this ID on
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearFullVersion;

  @NonNull
  public final TextView loginSectionTV;

  @NonNull
  public final TextView logsSectionTV;

  @NonNull
  public final TextView orderSectionTV;

  @NonNull
  public final TextView parkingSectionTV;

  @NonNull
  public final TextView printerSectionTV;

  @NonNull
  public final TextView receiptCopySectionTV;

  @NonNull
  public final TextView restrictionsSectionTV;

  @NonNull
  public final TextView scannerSectionTV;

  @NonNull
  public final LinearLayout secureView;

  @NonNull
  public final TextView sellSectionTV;

  @NonNull
  public final TextView serverSectionTV;

  @NonNull
  public final TextView superSmartSectionTV;

  @NonNull
  public final TextView textAfterTransactionSectionTV;

  /**
   * The txt-prefixed text views start here; like every field they are set once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final TextView txtBranch;

  @NonNull
  public final TextView txtCashdesk;

  @NonNull
  public final TextView txtDeviceID;

  @NonNull
  public final TextView txtICO;

  @NonNull
  public final TextView txtIp;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtPID;

  @NonNull
  public final TextView wifiHotspotSectionTV;

  /**
   * Takes the root plus all 39 view references in field order; private, so only bind can call it,
   * and only after every lookup has passed.
   */
  private SettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessRestrictionsSectionTV, @NonNull TextView autoDataUpdateSectionTV,
      @NonNull Button btnAdminSettings, @NonNull Button btnApplicationMigration,
      @NonNull Button btnApplicationUpdate, @NonNull Button btnGetAuthIdentData,
      @NonNull Button btnRestoreData, @NonNull Button btnStartFullVersion,
      @NonNull Button btnUnblockFiService, @NonNull Button btnUpdateData,
      @NonNull TextView cardPaymentsSectionTV, @NonNull ScrollView contentSV,
      @NonNull TextView customerSystemSectionTV, @NonNull TextView dailyClosureSectionTV,
      @NonNull TextView defaultReceiptsScreenSectionTV, @NonNull TextView defaultScreenSectionTV,
      @NonNull TextView distributionSectionTV, @NonNull LinearLayout linearFullVersion,
      @NonNull TextView loginSectionTV, @NonNull TextView logsSectionTV,
      @NonNull TextView orderSectionTV, @NonNull TextView parkingSectionTV,
      @NonNull TextView printerSectionTV, @NonNull TextView receiptCopySectionTV,
      @NonNull TextView restrictionsSectionTV, @NonNull TextView scannerSectionTV,
      @NonNull LinearLayout secureView, @NonNull TextView sellSectionTV,
      @NonNull TextView serverSectionTV, @NonNull TextView superSmartSectionTV,
      @NonNull TextView textAfterTransactionSectionTV, @NonNull TextView txtBranch,
      @NonNull TextView txtCashdesk, @NonNull TextView txtDeviceID, @NonNull TextView txtICO,
      @NonNull TextView txtIp, @NonNull TextView txtMessage, @NonNull TextView txtPID,
      @NonNull TextView wifiHotspotSectionTV) {
    this.rootView = rootView;
    this.accessRestrictionsSectionTV = accessRestrictionsSectionTV;
    this.autoDataUpdateSectionTV = autoDataUpdateSectionTV;
    this.btnAdminSettings = btnAdminSettings;
    this.btnApplicationMigration = btnApplicationMigration;
    this.btnApplicationUpdate = btnApplicationUpdate;
    this.btnGetAuthIdentData = btnGetAuthIdentData;
    this.btnRestoreData = btnRestoreData;
    this.btnStartFullVersion = btnStartFullVersion;
    this.btnUnblockFiService = btnUnblockFiService;
    this.btnUpdateData = btnUpdateData;
    this.cardPaymentsSectionTV = cardPaymentsSectionTV;
    this.contentSV = contentSV;
    this.customerSystemSectionTV = customerSystemSectionTV;
    this.dailyClosureSectionTV = dailyClosureSectionTV;
    this.defaultReceiptsScreenSectionTV = defaultReceiptsScreenSectionTV;
    this.defaultScreenSectionTV = defaultScreenSectionTV;
    this.distributionSectionTV = distributionSectionTV;
    this.linearFullVersion = linearFullVersion;
    this.loginSectionTV = loginSectionTV;
    this.logsSectionTV = logsSectionTV;
    this.orderSectionTV = orderSectionTV;
    this.parkingSectionTV = parkingSectionTV;
    this.printerSectionTV = printerSectionTV;
    this.receiptCopySectionTV = receiptCopySectionTV;
    this.restrictionsSectionTV = restrictionsSectionTV;
    this.scannerSectionTV = scannerSectionTV;
    this.secureView = secureView;
    this.sellSectionTV = sellSectionTV;
    this.serverSectionTV = serverSectionTV;
    this.superSmartSectionTV = superSmartSectionTV;
    this.textAfterTransactionSectionTV = textAfterTransactionSectionTV;
    this.txtBranch = txtBranch;
    this.txtCashdesk = txtCashdesk;
    this.txtDeviceID = txtDeviceID;
    this.txtICO = txtICO;
    this.txtIp = txtIp;
    this.txtMessage = txtMessage;
    this.txtPID = txtPID;
    this.wifiHotspotSectionTV = wifiHotspotSectionTV;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView type, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached hierarchy with no parent, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given: the parent only shapes layout
    // parameters, and attaching happens on the next lines on request.
    View root = inflater.inflate(R.layout.settings__fragment, parent, false);
    // When attachToParent is true, parent must be non-null for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check also applies to freshly inflated
    // layouts.
    return bind(root);
  }

  /**
   * Accepts any existing hierarchy, not just one from inflate; rootView must be a ScrollView.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // First lookup; every block below repeats the same steps of storing id, searching, and
      // breaking out on null, so a break always leaves id at the failing view.
      id = R.id.accessRestrictionsSectionTV;
      TextView accessRestrictionsSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (accessRestrictionsSectionTV == null) {
        break missingId;
      }

      id = R.id.autoDataUpdateSectionTV;
      TextView autoDataUpdateSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (autoDataUpdateSectionTV == null) {
        break missingId;
      }

      id = R.id.btnAdminSettings;
      Button btnAdminSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminSettings == null) {
        break missingId;
      }

      id = R.id.btnApplicationMigration;
      Button btnApplicationMigration = ViewBindings.findChildViewById(rootView, id);
      if (btnApplicationMigration == null) {
        break missingId;
      }

      id = R.id.btnApplicationUpdate;
      Button btnApplicationUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnApplicationUpdate == null) {
        break missingId;
      }

      id = R.id.btnGetAuthIdentData;
      Button btnGetAuthIdentData = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAuthIdentData == null) {
        break missingId;
      }

      id = R.id.btnRestoreData;
      Button btnRestoreData = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreData == null) {
        break missingId;
      }

      id = R.id.btnStartFullVersion;
      Button btnStartFullVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFullVersion == null) {
        break missingId;
      }

      id = R.id.btnUnblockFiService;
      Button btnUnblockFiService = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblockFiService == null) {
        break missingId;
      }

      // Example: if btnUpdateData were absent, the block would exit at this tenth lookup with id
      // naming btnUpdateData, and every later view would be skipped.
      id = R.id.btnUpdateData;
      Button btnUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateData == null) {
        break missingId;
      }

      id = R.id.cardPaymentsSectionTV;
      TextView cardPaymentsSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentsSectionTV == null) {
        break missingId;
      }

      // A cast, not a lookup, so it sets no id and cannot break out. It runs after the eleven
      // lookups above, so when the root is not a ScrollView, a missing view among those eleven is
      // reported first; otherwise a ClassCastException is thrown here.
      ScrollView contentSV = (ScrollView) rootView;

      id = R.id.customerSystemSectionTV;
      TextView customerSystemSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (customerSystemSectionTV == null) {
        break missingId;
      }

      id = R.id.dailyClosureSectionTV;
      TextView dailyClosureSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (dailyClosureSectionTV == null) {
        break missingId;
      }

      id = R.id.defaultReceiptsScreenSectionTV;
      TextView defaultReceiptsScreenSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (defaultReceiptsScreenSectionTV == null) {
        break missingId;
      }

      id = R.id.defaultScreenSectionTV;
      TextView defaultScreenSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (defaultScreenSectionTV == null) {
        break missingId;
      }

      id = R.id.distributionSectionTV;
      TextView distributionSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (distributionSectionTV == null) {
        break missingId;
      }

      // This lookup expects a LinearLayout; a view with this ID of another type fails the cast on
      // assignment with a ClassCastException instead of reaching the null check.
      id = R.id.linearFullVersion;
      LinearLayout linearFullVersion = ViewBindings.findChildViewById(rootView, id);
      if (linearFullVersion == null) {
        break missingId;
      }

      // Lookups continue in field order; reordering them changes which view is reported when
      // several are absent, but not whether bind succeeds.
      id = R.id.loginSectionTV;
      TextView loginSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (loginSectionTV == null) {
        break missingId;
      }

      id = R.id.logsSectionTV;
      TextView logsSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (logsSectionTV == null) {
        break missingId;
      }

      id = R.id.orderSectionTV;
      TextView orderSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (orderSectionTV == null) {
        break missingId;
      }

      id = R.id.parkingSectionTV;
      TextView parkingSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (parkingSectionTV == null) {
        break missingId;
      }

      id = R.id.printerSectionTV;
      TextView printerSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (printerSectionTV == null) {
        break missingId;
      }

      id = R.id.receiptCopySectionTV;
      TextView receiptCopySectionTV = ViewBindings.findChildViewById(rootView, id);
      if (receiptCopySectionTV == null) {
        break missingId;
      }

      id = R.id.restrictionsSectionTV;
      TextView restrictionsSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (restrictionsSectionTV == null) {
        break missingId;
      }

      id = R.id.scannerSectionTV;
      TextView scannerSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (scannerSectionTV == null) {
        break missingId;
      }

      // Second LinearLayout lookup, with the same cast behaviour as linearFullVersion.
      id = R.id.secureView;
      LinearLayout secureView = ViewBindings.findChildViewById(rootView, id);
      if (secureView == null) {
        break missingId;
      }

      id = R.id.sellSectionTV;
      TextView sellSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (sellSectionTV == null) {
        break missingId;
      }

      id = R.id.serverSectionTV;
      TextView serverSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (serverSectionTV == null) {
        break missingId;
      }

      id = R.id.superSmartSectionTV;
      TextView superSmartSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (superSmartSectionTV == null) {
        break missingId;
      }

      id = R.id.textAfterTransactionSectionTV;
      TextView textAfterTransactionSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (textAfterTransactionSectionTV == null) {
        break missingId;
      }

      // From here the txt-prefixed text views are checked in order; coming late in the sequence,
      // they are reached only if every earlier view exists.
      id = R.id.txtBranch;
      TextView txtBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtBranch == null) {
        break missingId;
      }

      id = R.id.txtCashdesk;
      TextView txtCashdesk = ViewBindings.findChildViewById(rootView, id);
      if (txtCashdesk == null) {
        break missingId;
      }

      id = R.id.txtDeviceID;
      TextView txtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceID == null) {
        break missingId;
      }

      id = R.id.txtICO;
      TextView txtICO = ViewBindings.findChildViewById(rootView, id);
      if (txtICO == null) {
        break missingId;
      }

      id = R.id.txtIp;
      TextView txtIp = ViewBindings.findChildViewById(rootView, id);
      if (txtIp == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtPID;
      TextView txtPID = ViewBindings.findChildViewById(rootView, id);
      if (txtPID == null) {
        break missingId;
      }

      // Last lookup; passing it means all 38 searched views were found.
      id = R.id.wifiHotspotSectionTV;
      TextView wifiHotspotSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (wifiHotspotSectionTV == null) {
        break missingId;
      }

      // Builds the holder; rootView is cast again, which cannot fail here because the same cast
      // already succeeded for contentSV.
      return new SettingsFragmentBinding((ScrollView) rootView, accessRestrictionsSectionTV,
          autoDataUpdateSectionTV, btnAdminSettings, btnApplicationMigration, btnApplicationUpdate,
          btnGetAuthIdentData, btnRestoreData, btnStartFullVersion, btnUnblockFiService,
          btnUpdateData, cardPaymentsSectionTV, contentSV, customerSystemSectionTV,
          dailyClosureSectionTV, defaultReceiptsScreenSectionTV, defaultScreenSectionTV,
          distributionSectionTV, linearFullVersion, loginSectionTV, logsSectionTV, orderSectionTV,
          parkingSectionTV, printerSectionTV, receiptCopySectionTV, restrictionsSectionTV,
          scannerSectionTV, secureView, sellSectionTV, serverSectionTV, superSmartSectionTV,
          textAfterTransactionSectionTV, txtBranch, txtCashdesk, txtDeviceID, txtICO, txtIp,
          txtMessage, txtPID, wifiHotspotSectionTV);
    }
    // Reached only through a break; id holds the failing view's ID, which getResourceName turns
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
