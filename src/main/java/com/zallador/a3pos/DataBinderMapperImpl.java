/*
 * Maps Android layout resource ids and view tags to the data binding classes that bind them, for
 * 44 layouts. For an inflated view, the layout id is first turned into a small local number
 * through a static table. The view's tag string then picks the exact binding class, so a layout
 * with orientation or screen-width variants gets the class built for that variant. getLayoutId
 * works the other way, from a tag back to the layout resource id, and convertBrIdToString turns a
 * binding property id into its name. collectDependencies hands back four further mappers from
 * library modules that the caller can consult alongside this one. Every table is filled once in a
 * static initializer and only read after that.
 */
package com.zallador.a3pos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.databinding.ActivityApplicationMigrationBindingImpl;
import com.zallador.a3pos.databinding.ActivityFiscalModuleStatusBindingImpl;
import com.zallador.a3pos.databinding.ActivityFiskalProMobile2IsAvailableBindingImpl;
import com.zallador.a3pos.databinding.ActivityParkedDocumentsBindingImpl;
import com.zallador.a3pos.databinding.ActivityPostponeDataUpdateBindingImpl;
import com.zallador.a3pos.databinding.AdapterCoinageItemBindingImpl;
import com.zallador.a3pos.databinding.CommonProgressIndicatorWithTextBindingImpl;
import com.zallador.a3pos.databinding.DailyClosureSettingsFragmentBindingImpl;
import com.zallador.a3pos.databinding.DialogFragmentCustomerEmailBindingImpl;
import com.zallador.a3pos.databinding.DialogFragmentCustomerVerificationBindingImpl;
import com.zallador.a3pos.databinding.DialogFragmentPluClosureIntervalBindingImpl;
import com.zallador.a3pos.databinding.DialogInputBindingImpl;
import com.zallador.a3pos.databinding.DialogSelectVatBindingImpl;
import com.zallador.a3pos.databinding.DocumentDetailListItemBindingImpl;
import com.zallador.a3pos.databinding.DocumentItemListItemBindingImpl;
import com.zallador.a3pos.databinding.DocumentSummaryListItemBindingImpl;
import com.zallador.a3pos.databinding.FragmentAccessRestrictionsSettingsBindingImpl;
import com.zallador.a3pos.databinding.FragmentCashOperationBindingImpl;
import com.zallador.a3pos.databinding.FragmentCoinReportBindingImpl;
import com.zallador.a3pos.databinding.FragmentCoinageNewBindingImpl;
import com.zallador.a3pos.databinding.FragmentCoinageNewBindingLandImpl;
import com.zallador.a3pos.databinding.FragmentCustomerAccountPanelBindingImpl;
import com.zallador.a3pos.databinding.FragmentCustomerAccountPanelBindingLandImpl;
import com.zallador.a3pos.databinding.FragmentDocumentsOverviewBindingImpl;
import com.zallador.a3pos.databinding.FragmentFinancialOperationsBindingImpl;
import com.zallador.a3pos.databinding.FragmentFinancialOperationsBindingSw600dpLandImpl;
import com.zallador.a3pos.databinding.FragmentReceiptProcessingDialogBindingImpl;
import com.zallador.a3pos.databinding.FragmentScannerSettingsBindingImpl;
import com.zallador.a3pos.databinding.FragmentSellRestrictionsSettingsBindingImpl;
import com.zallador.a3pos.databinding.ItemVatBindingImpl;
import com.zallador.a3pos.databinding.LayoutActivityDataUpdateBindingImpl;
import com.zallador.a3pos.databinding.LayoutActivitySearchContactsBindingImpl;
import com.zallador.a3pos.databinding.LayoutBonPrinterConfigurationItemBindingImpl;
import com.zallador.a3pos.databinding.LayoutLoginFragmentBindingImpl;
import com.zallador.a3pos.databinding.LayoutLoginFragmentBindingLandImpl;
import com.zallador.a3pos.databinding.LayoutOrderSettingsFragmentBindingImpl;
import com.zallador.a3pos.databinding.LayoutPasswordAuthenticationDialogFragmentBindingImpl;
import com.zallador.a3pos.databinding.LayoutPrinterAndCommunicationSettingsGeneralAndroidBindingImpl;
import com.zallador.a3pos.databinding.LayoutPrinterAndCommunicationSettingsPosBindingImpl;
import com.zallador.a3pos.databinding.LayoutSearchContactsListItemBindingImpl;
import com.zallador.a3pos.databinding.LayoutStoreStatusDialogBindingImpl;
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewCellBindingImpl;
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewColumnHeaderBindingImpl;
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewCornerBindingImpl;
import com.zallador.a3pos.databinding.LayoutStoreStatusTableViewRowHeaderBindingImpl;
import com.zallador.a3pos.databinding.LoginSettingsFragmentBindingImpl;
import com.zallador.a3pos.databinding.LogsSettingsFragmentBindingImpl;
import com.zallador.a3pos.databinding.ReasonItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup answers 0 or null for anything outside its tables instead of throwing. Only a layout
 * this mapper knows, whose view tag is missing or does not match an expected literal, makes
 * getDataBinder throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 44 with no gaps, and none of them is 0. SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder reads 0 as a layout this mapper does not
   * handle. A new layout needs the next free number, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case
   * in the switch and its tags in InnerLayoutIdLookup, or it silently yields null.
   */
  private static final int LAYOUT_ACTIVITYAPPLICATIONMIGRATION = 1;

  private static final int LAYOUT_ACTIVITYFISCALMODULESTATUS = 2;

  private static final int LAYOUT_ACTIVITYFISKALPROMOBILE2ISAVAILABLE = 3;

  private static final int LAYOUT_ACTIVITYPARKEDDOCUMENTS = 4;

  private static final int LAYOUT_ACTIVITYPOSTPONEDATAUPDATE = 5;

  private static final int LAYOUT_ADAPTERCOINAGEITEM = 6;

  private static final int LAYOUT_COMMONPROGRESSINDICATORWITHTEXT = 7;

  private static final int LAYOUT_DAILYCLOSURESETTINGSFRAGMENT = 8;

  private static final int LAYOUT_DIALOGFRAGMENTCUSTOMEREMAIL = 9;

  private static final int LAYOUT_DIALOGFRAGMENTCUSTOMERVERIFICATION = 10;

  private static final int LAYOUT_DIALOGFRAGMENTPLUCLOSUREINTERVAL = 11;

  private static final int LAYOUT_DIALOGINPUT = 12;

  private static final int LAYOUT_DIALOGSELECTVAT = 13;

  private static final int LAYOUT_DOCUMENTDETAILLISTITEM = 14;

  private static final int LAYOUT_DOCUMENTITEMLISTITEM = 15;

  private static final int LAYOUT_DOCUMENTSUMMARYLISTITEM = 16;

  private static final int LAYOUT_FRAGMENTACCESSRESTRICTIONSSETTINGS = 17;

  private static final int LAYOUT_FRAGMENTCASHOPERATION = 18;

  /**
   * For this layout only a layout-land tag is accepted by getDataBinder and known to getLayoutId.
   * A view carrying any other tag for it throws in the switch.
   */
  private static final int LAYOUT_FRAGMENTCOINREPORT = 19;

  /**
   * This is one of four local numbers whose layout has two tagged variants, and each variant has
   * its own binding class. The switch case tests both tags, and InnerLayoutIdLookup maps both back
   * to the same resource id.
   */
  private static final int LAYOUT_FRAGMENTCOINAGENEW = 20;

  /**
   * This layout has a default-folder variant and a layout-land variant, each bound by a separate
   * class chosen by tag.
   */
  private static final int LAYOUT_FRAGMENTCUSTOMERACCOUNTPANEL = 21;

  private static final int LAYOUT_FRAGMENTDOCUMENTSOVERVIEW = 22;

  /**
   * The two variants are tagged for the sw600dp-land folder and for the default folder. They share
   * one resource id and are told apart only by the view tag.
   */
  private static final int LAYOUT_FRAGMENTFINANCIALOPERATIONS = 23;

  private static final int LAYOUT_FRAGMENTRECEIPTPROCESSINGDIALOG = 24;

  private static final int LAYOUT_FRAGMENTSCANNERSETTINGS = 25;

  private static final int LAYOUT_FRAGMENTSELLRESTRICTIONSSETTINGS = 26;

  private static final int LAYOUT_ITEMVAT = 27;

  private static final int LAYOUT_LAYOUTACTIVITYDATAUPDATE = 28;

  private static final int LAYOUT_LAYOUTACTIVITYSEARCHCONTACTS = 29;

  private static final int LAYOUT_LAYOUTBONPRINTERCONFIGURATIONITEM = 30;

  /**
   * This layout is another two-variant entry, with default and layout-land tags that map to
   * different binding classes.
   */
  private static final int LAYOUT_LAYOUTLOGINFRAGMENT = 31;

  private static final int LAYOUT_LAYOUTORDERSETTINGSFRAGMENT = 32;

  private static final int LAYOUT_LAYOUTPASSWORDAUTHENTICATIONDIALOGFRAGMENT = 33;

  private static final int LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSGENERALANDROID = 34;

  private static final int LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSPOS = 35;

  private static final int LAYOUT_LAYOUTSEARCHCONTACTSLISTITEM = 36;

  private static final int LAYOUT_LAYOUTSTORESTATUSDIALOG = 37;

  private static final int LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCELL = 38;

  private static final int LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCOLUMNHEADER = 39;

  private static final int LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCORNER = 40;

  private static final int LAYOUT_LAYOUTSTORESTATUSTABLEVIEWROWHEADER = 41;

  private static final int LAYOUT_LOGINSETTINGSFRAGMENT = 42;

  private static final int LAYOUT_LOGSSETTINGSFRAGMENT = 43;

  private static final int LAYOUT_REASONITEM = 44;

  /**
   * Keyed by R.layout resource id, with the local numbers above as values. The capacity of 44
   * equals the 44 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each layout resource id is put once, even when the layout has several variants. The variants
    // share one resource id and are separated later by comparing the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_application_migration, LAYOUT_ACTIVITYAPPLICATIONMIGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fiscal_module_status, LAYOUT_ACTIVITYFISCALMODULESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fiskal_pro_mobile_2_is_available, LAYOUT_ACTIVITYFISKALPROMOBILE2ISAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parked_documents, LAYOUT_ACTIVITYPARKEDDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_postpone_data_update, LAYOUT_ACTIVITYPOSTPONEDATAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_coinage_item, LAYOUT_ADAPTERCOINAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_progress_indicator_with_text, LAYOUT_COMMONPROGRESSINDICATORWITHTEXT);
    // The double underscore in this resource name is matched literally. The tag literals in
    // getDataBinder and InnerLayoutIdLookup repeat it exactly, and any difference would make the
    // tag check throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_closure__settings_fragment, LAYOUT_DAILYCLOSURESETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_customer_email, LAYOUT_DIALOGFRAGMENTCUSTOMEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_customer_verification, LAYOUT_DIALOGFRAGMENTCUSTOMERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_plu_closure_interval, LAYOUT_DIALOGFRAGMENTPLUCLOSUREINTERVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_vat, LAYOUT_DIALOGSELECTVAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_detail_list_item, LAYOUT_DOCUMENTDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_item_list_item, LAYOUT_DOCUMENTITEMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_summary_list_item, LAYOUT_DOCUMENTSUMMARYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_restrictions_settings, LAYOUT_FRAGMENTACCESSRESTRICTIONSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cash_operation, LAYOUT_FRAGMENTCASHOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin_report, LAYOUT_FRAGMENTCOINREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coinage_new, LAYOUT_FRAGMENTCOINAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_account_panel, LAYOUT_FRAGMENTCUSTOMERACCOUNTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_documents_overview, LAYOUT_FRAGMENTDOCUMENTSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_financial_operations, LAYOUT_FRAGMENTFINANCIALOPERATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_receipt_processing_dialog, LAYOUT_FRAGMENTRECEIPTPROCESSINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner_settings, LAYOUT_FRAGMENTSCANNERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sell_restrictions_settings, LAYOUT_FRAGMENTSELLRESTRICTIONSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vat, LAYOUT_ITEMVAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_data_update, LAYOUT_LAYOUTACTIVITYDATAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_search_contacts, LAYOUT_LAYOUTACTIVITYSEARCHCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bon_printer_configuration_item, LAYOUT_LAYOUTBONPRINTERCONFIGURATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_fragment, LAYOUT_LAYOUTLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_settings_fragment, LAYOUT_LAYOUTORDERSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_password_authentication_dialog_fragment, LAYOUT_LAYOUTPASSWORDAUTHENTICATIONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_printer_and_communication_settings_general_android, LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSGENERALANDROID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_printer_and_communication_settings_pos, LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSPOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_contacts_list_item, LAYOUT_LAYOUTSEARCHCONTACTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_status_dialog, LAYOUT_LAYOUTSTORESTATUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_status_table_view_cell, LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_status_table_view_column_header, LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCOLUMNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_status_table_view_corner, LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCORNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_status_table_view_row_header, LAYOUT_LAYOUTSTORESTATUSTABLEVIEWROWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login__settings_fragment, LAYOUT_LOGINSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logs__settings_fragment, LAYOUT_LOGSSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reason_item, LAYOUT_REASONITEM);
  }

  /**
   * Builds the binding for a layout inflated as one root view. Example: for R.layout.dialog_input
   * the table gives 12, the tag must equal "layout/dialog_input_0", and a DialogInputBindingImpl
   * is returned. Any other tag throws IllegalArgumentException, and the message includes the
   * received tag. A layout id missing from the table gives null without the view being touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table reads as 0, the SparseIntArray default, and no local number uses
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts in the table go on to the tag checks; every other id falls through to the null
    // at the end.
    if(localizedLayoutId > 0) {
      // view is dereferenced only on this path, so a null view throws NullPointerException for a
      // known layout and goes unnoticed for an unknown one.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a variant. The method
      // therefore fails with RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by String.equals against the tags of one layout's variants. A
      // match constructs that variant's class with the given component and view, and no match
      // throws. There is no default branch, but each number from 1 to 44 has a case, so a known
      // layout never leaves the switch without returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLICATIONMIGRATION: {
          // equals is called on the literal, so a tag that is not a String fails the test and
          // reaches the exception below. It does not cause a ClassCastException.
          if ("layout/activity_application_migration_0".equals(tag)) {
            return new ActivityApplicationMigrationBindingImpl(component, view);
          }
          // The same throw ends every case, after all of that layout's accepted tags have been
          // tried.
          throw new IllegalArgumentException("The tag for activity_application_migration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALMODULESTATUS: {
          if ("layout/activity_fiscal_module_status_0".equals(tag)) {
            return new ActivityFiscalModuleStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_module_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISKALPROMOBILE2ISAVAILABLE: {
          if ("layout/activity_fiskal_pro_mobile_2_is_available_0".equals(tag)) {
            return new ActivityFiskalProMobile2IsAvailableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiskal_pro_mobile_2_is_available is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARKEDDOCUMENTS: {
          if ("layout/activity_parked_documents_0".equals(tag)) {
            return new ActivityParkedDocumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parked_documents is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTPONEDATAUPDATE: {
          if ("layout/activity_postpone_data_update_0".equals(tag)) {
            return new ActivityPostponeDataUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_postpone_data_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOINAGEITEM: {
          if ("layout/adapter_coinage_item_0".equals(tag)) {
            return new AdapterCoinageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_coinage_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONPROGRESSINDICATORWITHTEXT: {
          if ("layout/common_progress_indicator_with_text_0".equals(tag)) {
            return new CommonProgressIndicatorWithTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_progress_indicator_with_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYCLOSURESETTINGSFRAGMENT: {
          if ("layout/daily_closure__settings_fragment_0".equals(tag)) {
            return new DailyClosureSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_closure__settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTCUSTOMEREMAIL: {
          if ("layout/dialog_fragment_customer_email_0".equals(tag)) {
            return new DialogFragmentCustomerEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_customer_email is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTCUSTOMERVERIFICATION: {
          if ("layout/dialog_fragment_customer_verification_0".equals(tag)) {
            return new DialogFragmentCustomerVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_customer_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTPLUCLOSUREINTERVAL: {
          if ("layout/dialog_fragment_plu_closure_interval_0".equals(tag)) {
            return new DialogFragmentPluClosureIntervalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_plu_closure_interval is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUT: {
          if ("layout/dialog_input_0".equals(tag)) {
            return new DialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTVAT: {
          if ("layout/dialog_select_vat_0".equals(tag)) {
            return new DialogSelectVatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_vat is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTDETAILLISTITEM: {
          if ("layout/document_detail_list_item_0".equals(tag)) {
            return new DocumentDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTITEMLISTITEM: {
          if ("layout/document_item_list_item_0".equals(tag)) {
            return new DocumentItemListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_item_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSUMMARYLISTITEM: {
          if ("layout/document_summary_list_item_0".equals(tag)) {
            return new DocumentSummaryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_summary_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSRESTRICTIONSSETTINGS: {
          if ("layout/fragment_access_restrictions_settings_0".equals(tag)) {
            return new FragmentAccessRestrictionsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_restrictions_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCASHOPERATION: {
          if ("layout/fragment_cash_operation_0".equals(tag)) {
            return new FragmentCashOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cash_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINREPORT: {
          // Only the layout-land tag builds FragmentCoinReportBindingImpl here. Any other tag,
          // including one written for a different folder, throws below.
          if ("layout-land/fragment_coin_report_0".equals(tag)) {
            return new FragmentCoinReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINAGENEW: {
          // Example: a view tagged "layout-land/fragment_coinage_new_0" fails this equals and
          // matches the next one. That gives FragmentCoinageNewBindingLandImpl instead of
          // FragmentCoinageNewBindingImpl.
          if ("layout/fragment_coinage_new_0".equals(tag)) {
            return new FragmentCoinageNewBindingImpl(component, view);
          }
          if ("layout-land/fragment_coinage_new_0".equals(tag)) {
            return new FragmentCoinageNewBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coinage_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERACCOUNTPANEL: {
          // The default-folder tag is tried first and the layout-land tag second. Since tags are
          // compared exactly, at most one of the two can match.
          if ("layout/fragment_customer_account_panel_0".equals(tag)) {
            return new FragmentCustomerAccountPanelBindingImpl(component, view);
          }
          if ("layout-land/fragment_customer_account_panel_0".equals(tag)) {
            return new FragmentCustomerAccountPanelBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_account_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTSOVERVIEW: {
          if ("layout/fragment_documents_overview_0".equals(tag)) {
            return new FragmentDocumentsOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_documents_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINANCIALOPERATIONS: {
          // The sw600dp-land tag is tested before the default one, but exact string comparison
          // means the order of the two checks never changes which class is built.
          if ("layout-sw600dp-land/fragment_financial_operations_0".equals(tag)) {
            return new FragmentFinancialOperationsBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_financial_operations_0".equals(tag)) {
            return new FragmentFinancialOperationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_financial_operations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECEIPTPROCESSINGDIALOG: {
          if ("layout/fragment_receipt_processing_dialog_0".equals(tag)) {
            return new FragmentReceiptProcessingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt_processing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANNERSETTINGS: {
          if ("layout/fragment_scanner_settings_0".equals(tag)) {
            return new FragmentScannerSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanner_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLRESTRICTIONSSETTINGS: {
          if ("layout/fragment_sell_restrictions_settings_0".equals(tag)) {
            return new FragmentSellRestrictionsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sell_restrictions_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVAT: {
          if ("layout/item_vat_0".equals(tag)) {
            return new ItemVatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vat is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYDATAUPDATE: {
          if ("layout/layout_activity_data_update_0".equals(tag)) {
            return new LayoutActivityDataUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_data_update is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYSEARCHCONTACTS: {
          if ("layout/layout_activity_search_contacts_0".equals(tag)) {
            return new LayoutActivitySearchContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_search_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBONPRINTERCONFIGURATIONITEM: {
          if ("layout/layout_bon_printer_configuration_item_0".equals(tag)) {
            return new LayoutBonPrinterConfigurationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bon_printer_configuration_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINFRAGMENT: {
          // Login fragment views tagged for the default folder and for layout-land get separate
          // classes. Any tag naming another folder throws.
          if ("layout/layout_login_fragment_0".equals(tag)) {
            return new LayoutLoginFragmentBindingImpl(component, view);
          }
          if ("layout-land/layout_login_fragment_0".equals(tag)) {
            return new LayoutLoginFragmentBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERSETTINGSFRAGMENT: {
          if ("layout/layout_order_settings_fragment_0".equals(tag)) {
            return new LayoutOrderSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPASSWORDAUTHENTICATIONDIALOGFRAGMENT: {
          if ("layout/layout_password_authentication_dialog_fragment_0".equals(tag)) {
            return new LayoutPasswordAuthenticationDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_password_authentication_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSGENERALANDROID: {
          if ("layout/layout_printer_and_communication_settings_general_android_0".equals(tag)) {
            return new LayoutPrinterAndCommunicationSettingsGeneralAndroidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_printer_and_communication_settings_general_android is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTERANDCOMMUNICATIONSETTINGSPOS: {
          if ("layout/layout_printer_and_communication_settings_pos_0".equals(tag)) {
            return new LayoutPrinterAndCommunicationSettingsPosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_printer_and_communication_settings_pos is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHCONTACTSLISTITEM: {
          if ("layout/layout_search_contacts_list_item_0".equals(tag)) {
            return new LayoutSearchContactsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_contacts_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESTATUSDIALOG: {
          if ("layout/layout_store_status_dialog_0".equals(tag)) {
            return new LayoutStoreStatusDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_status_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCELL: {
          if ("layout/layout_store_status_table_view_cell_0".equals(tag)) {
            return new LayoutStoreStatusTableViewCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_status_table_view_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCOLUMNHEADER: {
          if ("layout/layout_store_status_table_view_column_header_0".equals(tag)) {
            return new LayoutStoreStatusTableViewColumnHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_status_table_view_column_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESTATUSTABLEVIEWCORNER: {
          if ("layout/layout_store_status_table_view_corner_0".equals(tag)) {
            return new LayoutStoreStatusTableViewCornerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_status_table_view_corner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESTATUSTABLEVIEWROWHEADER: {
          if ("layout/layout_store_status_table_view_row_header_0".equals(tag)) {
            return new LayoutStoreStatusTableViewRowHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_status_table_view_row_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINSETTINGSFRAGMENT: {
          // The literal keeps the double underscore of the resource name, and it must match the
          // tag on the inflated view character for character.
          if ("layout/login__settings_fragment_0".equals(tag)) {
            return new LoginSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login__settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGSSETTINGSFRAGMENT: {
          if ("layout/logs__settings_fragment_0".equals(tag)) {
            return new LogsSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logs__settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REASONITEM: {
          if ("layout/reason_item_0".equals(tag)) {
            return new ReasonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reason_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Every known local number
    // either returns a binding or throws inside its case.
    return null;
  }

  /**
   * This overload handles a layout inflated as several root views. A null or empty array gives
   * null. For a known layout it reads the tag of the first view only, and throws RuntimeException
   * if that tag is null. No layout is matched after that check, so every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // The length check guards the views[0] access below from ArrayIndexOutOfBoundsException.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and the tags of any further views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id through InnerLayoutIdLookup. A null
   * or unknown tag gives 0. Several tags can give the same id. For example, both
   * "layout/layout_login_fragment_0" and "layout-land/layout_login_fragment_0" return
   * R.layout.layout_login_fragment.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 directly, before the map is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for an absent key. Returning tmpVal directly would unbox that null and
    // throw NullPointerException, so the null is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup. Ids 0 to 16 are known; for
   * example, 15 gives "viewModel" and 16 gives "vm". Any other id gives null, because
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with four new mapper instances on each call, so callers never share the list
   * or its mappers. The initial capacity of 4 equals the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // This is the mapper of the androidx data binding base adapters library, listed first. The
    // three after it come from other dependency modules, and the list keeps this fixed order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.inloop.viewmodel.DataBinderMapperImpl());
    result.add(new sk.aldatra.kit.feature.commonbinding.DataBinderMapperImpl());
    result.add(new sk.aldatra.kit.feature.hotspot.DataBinderMapperImpl());
    return result;
  }

  /**
   * The property name table sits in its own nested class. Java initializes that class on first
   * use, so the table is filled when convertBrIdToString first reads it, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 17 matches the ids 0 through 16 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0, "_all", is the data binding property id used to report that every property of an
      // observable changed. The named properties take ids 1 to 16 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "activityViewModel");
      sKeys.put(2, "cash");
      sKeys.put(3, "cell");
      sKeys.put(4, "columnHeader");
      sKeys.put(5, "componentsDelegate");
      sKeys.put(6, "currency");
      sKeys.put(7, "difference");
      sKeys.put(8, "documentDetail");
      sKeys.put(9, "documentSummary");
      sKeys.put(10, "fragmentViewModel");
      sKeys.put(11, "item");
      sKeys.put(12, "rowHeader");
      sKeys.put(13, "subtotal");
      sKeys.put(14, "viewAnimatorIndex");
      sKeys.put(15, "viewModel");
      sKeys.put(16, "vm");
    }
  }

  /**
   * Tag-to-resource-id table behind getLayoutId, also held in a nested class so it is built on
   * first use. It has 48 entries for 44 layouts. Four layouts have two tagged variants, adding
   * four keys, while fragment_coin_report has only its layout-land tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the capacity of 48 up to a 64-slot table, whose resize threshold at the
     * default load factor of 0.75 is 48. The 48 entries below therefore fit without a resize; a
     * 49th would trigger one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Keys must equal the tag literals tested in getDataBinder, character for character. Only
      // then do getLayoutId and getDataBinder agree on which tags exist.
      sKeys.put("layout/activity_application_migration_0", R.layout.activity_application_migration);
      sKeys.put("layout/activity_fiscal_module_status_0", R.layout.activity_fiscal_module_status);
      sKeys.put("layout/activity_fiskal_pro_mobile_2_is_available_0", R.layout.activity_fiskal_pro_mobile_2_is_available);
      sKeys.put("layout/activity_parked_documents_0", R.layout.activity_parked_documents);
      sKeys.put("layout/activity_postpone_data_update_0", R.layout.activity_postpone_data_update);
      sKeys.put("layout/adapter_coinage_item_0", R.layout.adapter_coinage_item);
      sKeys.put("layout/common_progress_indicator_with_text_0", R.layout.common_progress_indicator_with_text);
      sKeys.put("layout/daily_closure__settings_fragment_0", R.layout.daily_closure__settings_fragment);
      sKeys.put("layout/dialog_fragment_customer_email_0", R.layout.dialog_fragment_customer_email);
      sKeys.put("layout/dialog_fragment_customer_verification_0", R.layout.dialog_fragment_customer_verification);
      sKeys.put("layout/dialog_fragment_plu_closure_interval_0", R.layout.dialog_fragment_plu_closure_interval);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_select_vat_0", R.layout.dialog_select_vat);
      sKeys.put("layout/document_detail_list_item_0", R.layout.document_detail_list_item);
      sKeys.put("layout/document_item_list_item_0", R.layout.document_item_list_item);
      sKeys.put("layout/document_summary_list_item_0", R.layout.document_summary_list_item);
      sKeys.put("layout/fragment_access_restrictions_settings_0", R.layout.fragment_access_restrictions_settings);
      sKeys.put("layout/fragment_cash_operation_0", R.layout.fragment_cash_operation);
      // fragment_coin_report has only this layout-land key, matching the single tag getDataBinder
      // accepts for it.
      sKeys.put("layout-land/fragment_coin_report_0", R.layout.fragment_coin_report);
      // Both coinage variants map back to the one R.layout.fragment_coinage_new id. getDataBinder
      // later uses the tag itself to pick between the two binding classes.
      sKeys.put("layout/fragment_coinage_new_0", R.layout.fragment_coinage_new);
      sKeys.put("layout-land/fragment_coinage_new_0", R.layout.fragment_coinage_new);
      sKeys.put("layout/fragment_customer_account_panel_0", R.layout.fragment_customer_account_panel);
      // The layout-land tag of the customer account panel resolves to the same resource id as its
      // default tag.
      sKeys.put("layout-land/fragment_customer_account_panel_0", R.layout.fragment_customer_account_panel);
      sKeys.put("layout/fragment_documents_overview_0", R.layout.fragment_documents_overview);
      // Two distinct keys lead to one id, so putting the sw600dp-land key first has no effect on
      // any lookup.
      sKeys.put("layout-sw600dp-land/fragment_financial_operations_0", R.layout.fragment_financial_operations);
      sKeys.put("layout/fragment_financial_operations_0", R.layout.fragment_financial_operations);
      sKeys.put("layout/fragment_receipt_processing_dialog_0", R.layout.fragment_receipt_processing_dialog);
      sKeys.put("layout/fragment_scanner_settings_0", R.layout.fragment_scanner_settings);
      sKeys.put("layout/fragment_sell_restrictions_settings_0", R.layout.fragment_sell_restrictions_settings);
      sKeys.put("layout/item_vat_0", R.layout.item_vat);
      sKeys.put("layout/layout_activity_data_update_0", R.layout.layout_activity_data_update);
      sKeys.put("layout/layout_activity_search_contacts_0", R.layout.layout_activity_search_contacts);
      sKeys.put("layout/layout_bon_printer_configuration_item_0", R.layout.layout_bon_printer_configuration_item);
      sKeys.put("layout/layout_login_fragment_0", R.layout.layout_login_fragment);
      // The layout-land login tag joins the default one as the fourth two-variant layout, which
      // brings the table to 48 keys.
      sKeys.put("layout-land/layout_login_fragment_0", R.layout.layout_login_fragment);
      sKeys.put("layout/layout_order_settings_fragment_0", R.layout.layout_order_settings_fragment);
      sKeys.put("layout/layout_password_authentication_dialog_fragment_0", R.layout.layout_password_authentication_dialog_fragment);
      sKeys.put("layout/layout_printer_and_communication_settings_general_android_0", R.layout.layout_printer_and_communication_settings_general_android);
      sKeys.put("layout/layout_printer_and_communication_settings_pos_0", R.layout.layout_printer_and_communication_settings_pos);
      sKeys.put("layout/layout_search_contacts_list_item_0", R.layout.layout_search_contacts_list_item);
      sKeys.put("layout/layout_store_status_dialog_0", R.layout.layout_store_status_dialog);
      sKeys.put("layout/layout_store_status_table_view_cell_0", R.layout.layout_store_status_table_view_cell);
      sKeys.put("layout/layout_store_status_table_view_column_header_0", R.layout.layout_store_status_table_view_column_header);
      sKeys.put("layout/layout_store_status_table_view_corner_0", R.layout.layout_store_status_table_view_corner);
      sKeys.put("layout/layout_store_status_table_view_row_header_0", R.layout.layout_store_status_table_view_row_header);
      // The double underscore in these two settings keys must match the view tags exactly, just as
      // in the switch cases of getDataBinder.
      sKeys.put("layout/login__settings_fragment_0", R.layout.login__settings_fragment);
      sKeys.put("layout/logs__settings_fragment_0", R.layout.logs__settings_fragment);
      sKeys.put("layout/reason_item_0", R.layout.reason_item);
    }
  }
}
