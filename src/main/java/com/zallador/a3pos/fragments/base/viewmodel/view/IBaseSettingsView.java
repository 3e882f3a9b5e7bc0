/*
 * Declares the callbacks a settings screen exposes so that a view model built on the
 * eu.inloop.viewmodel IView contract can drive it. Through them the view model sets up views and
 * listeners from stored values, shows progress, toasts and dialogs, and triggers app-level actions
 * such as a restart. Implementations own all widget state, and the view model passes only plain
 * values such as flags, strings and codes. The interface itself enforces no order of calls.
 */
package com.zallador.a3pos.fragments.base.viewmodel.view;

import android.app.Activity;

import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.enums.DefaultScanDevice;

import eu.inloop.viewmodel.IView;

import java.util.List;

public interface IBaseSettingsView extends IView {

    public void setUpViewStateAndChangeListener(int orientation, boolean fixedPageView, DefaultScanDevice defaultScanDevice);
    public void setUpDownloadConfigurationClickListener();
    public void setUpViewVisibility();
    public void hideCheckBoxDisplayItems();
    public void showCheckBoxDisplayItems(boolean isOberonOrWesternMode);
    public void hideRequireClosureView();

    /**
     * Takes one flag per printer transport option, ten in all, so the implementation can check the
     * matching radio button. All ten are booleans, so the compiler cannot catch a swapped argument
     * and the order must match the implementation's parameter order.
     */
    public void setUpPrinterRadioGroup(boolean nativeTicketViaBluetooth, boolean escTicketViaBluetooth, boolean escTicketViaNetwork, boolean escTicketViaCloud,
                                       boolean nativeTicketViaUsb, boolean escTicketViaUsb, boolean escTicketBluetoothMerge, boolean escTicketViaNetworkMerge, boolean escTicketViaUsbMerge,
                                       boolean escTicketViaNetworkCloud);

    public void setUpContactsCheckBoxes(boolean sendDocumentsToTerminal, boolean sendDocumentsToCloud, boolean sendDocumentsManually, boolean sendDocumentsViaAdmin);

    public void setUpHotspotButton();
    public void setUpScanListener();
    public void setUpNonFiscalAddressViewAndListener(String nonFiscalAddress);
    public void setUpPairingView(String versionShort, String version, String terminalId);
    public void setUpPairingListener();
    /**
     * Passes both the documents from the backend and the locally parked receipts, so the view can
     * ask the user whether to merge them or replace one with the other.
     */
    public void askProductsMergeOrReplace(List<ParkedDocumentResponse> backendDocuments, java.util.List<Receipt> parkedReceiptList);
    public void showProgress(int msg);
    public void hideProgress();
    public void showToast(String msg);
    public void showToast(int msg);
    public void setUpParkingView(int parkedItemsUndownloaded, boolean isSaveParkingDocument);
    public void showRequireClosureView();
    public void downloadParkedDocumentsWithRoute();
    public void setUpOrderView(int orderType, int orderTypeDesk);
    public void hidePairErrorDialog();
    public void showPairErrorDialog(int code);
    public Activity getCurrentActivity();
    public void showConfirmPairingDialogFragment(String pairingID, String pairingCode);
    public void startActionManageWriteSettings();
    public void setUpSummariesView();
    public void setupItemPrint();
    public void setUpClosureView(boolean czeSk);
    public void setUpDeviceInformation();
    public void setUpDemoMode();
    public void setupAfterTransactionText(String afterText, String smallAfter);
    public void setUpContactPrintRadioGroup(boolean printOnly, boolean printReport, boolean sendReport);
    public void setUpTitle();
    public void setupServer();
    public void restartWholeApplication();

    }
