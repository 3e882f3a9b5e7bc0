/*
 * Backs a settings screen: an abstract view model that stores choices through SPManager and pushes
 * them into a bound IBaseSettingsView. Three longer flows run asynchronously. The first pairs with
 * a terminal searched for on the local subnet. The second downloads configuration, where each
 * async step starts the next on success and any failure ends the chain. The third imports parked
 * portal documents, whose statuses are posted back before receipts are written locally. Pairing
 * progress, errors and results are kept in fields so onBindView can restore them after the view is
 * recreated. With the waiter module on, products come from an Oberon login, notes and PLU
 * sequence.
 */
package com.zallador.a3pos.fragments.base.viewmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.PortalApi;
import com.zallador.a3pos.api.generator.PortalApiGenerator2;
import com.zallador.a3pos.api.models.DeviceIsExistModel;
import com.zallador.a3pos.api.models.ParkedDocumentsRequestData;
import com.zallador.a3pos.api.models.PairingId;
import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel;
import com.zallador.a3pos.api.network.CheckDeviceAsyncTask;
import com.zallador.a3pos.api.network.DownloadArticleTypesAsyncTask;
import com.zallador.a3pos.api.network.DownloadArticlesAsyncTask;
import com.zallador.a3pos.api.network.DownloadCashiersAsyncTask;
import com.zallador.a3pos.api.network.DownloadCompaniesAsyncTask;
import com.zallador.a3pos.api.network.DownloadCustomersAsyncTask;
import com.zallador.a3pos.api.network.DownloadParkingCategoriesAsyncTask;
import com.zallador.a3pos.api.network.DownloadPaymentsAsyncTask;
import com.zallador.a3pos.api.network.DownloadProductCategoriesAsyncTask;
import com.zallador.a3pos.api.network.DownloadUnitsAsyncTask;
import com.zallador.a3pos.api.network.DownloadVatsAsyncTask;
import com.zallador.a3pos.api.network.PidAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CheckDeviceListener;
import com.zallador.a3pos.api.network.interfaces.DownloadArticleTypesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCashiersListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCategoriesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCustomersListener;
import com.zallador.a3pos.api.network.interfaces.DownloadParkingCategoriesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadPaymentsListener;
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener;
import com.zallador.a3pos.api.network.interfaces.DownloadUnitsListener;
import com.zallador.a3pos.api.network.interfaces.DownloadVatsListener;
import com.zallador.a3pos.api.network.interfaces.PidListener;
import com.zallador.a3pos.communication.epson.EscPairThread;
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread;
import com.zallador.a3pos.communication.oberon.OberonLogin;
import com.zallador.a3pos.communication.oberon.OberonLoginListener;
import com.zallador.a3pos.communication.oberon.OberonNotes;
import com.zallador.a3pos.communication.oberon.OberonNotesListener;
import com.zallador.a3pos.communication.oberon.OberonPLUs;
import com.zallador.a3pos.communication.oberon.OberonPLUsListener;
import com.zallador.a3pos.communication.oberon.model.OberonNoteModel;
import com.zallador.a3pos.communication.oberon.model.OberonPluModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.ProductOrderNote;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.enums.DefaultScanDevice;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.fiscalservice.FiscalToolSk;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseSettingsView;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.models.QuantityRestriction;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.NetInfo;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.peldeto.a3softlogger.Logger;

import eu.inloop.viewmodel.AbstractViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.models.A3FiServerResponseType;
import sk.aldatra.a3fiserver.networking.AsyncFiServerTask;
import sk.aldatra.a3fiserver.networking.SendFiServerRequestListener;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.utils.UIUtils;

/**
 * Subclasses fix the concrete view type I. Everything here talks to the view only through
 * IBaseSettingsView methods, mostly via getViewOptional. A few paths check getView for null
 * instead and fall back to storing state for the next bind.
 */
public abstract class BaseSettingsViewModel<I extends IBaseSettingsView> extends AbstractViewModel<I> {

    /**
     * Selector values for pairViaNetwork: ESC_NETWORK starts an EscPairThread and NATIVE_NETWORK a
     * NativePairThread; any other value starts neither.
     */
    public static final int ESC_NETWORK = 12;
    public static final int NATIVE_NETWORK = 13;
    /**
     * Marker for int parameters that should hold ESC_NETWORK or NATIVE_NETWORK. With source
     * retention it is dropped at compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetworkTypes {}
    /**
     * Sentinel meaning no pairing error is pending; Android resource ids are never 0, so it cannot
     * clash with a real string id.
     */
    private static final int NOT_VALID_RESOURCE_ID = 0;
    private static final String TAG = "BaseSettingsViewModel";

    /**
     * Created in onCreate and read by nearly every other method, so onCreate must run before
     * binding or any setter. Protected so subclasses share the same preference access.
     */
    protected SPManager spManager;
    /**
     * String resource of the last pairing error dialog, kept so onBindView can show it again after
     * the view is recreated; reset to the sentinel by pairErrorDialogClicked.
     */
    private int pairErrorDialogResId;
    /**
     * True between showPairProgressDialog and hidePairProgressDialog, so a rebound view shows the
     * pairing progress again while a pair thread is still running.
     */
    private boolean pairNetworkProgressDialog;

    /**
     * Pin and terminal address from a successful pairing that arrived while no view was bound;
     * onBindView shows the confirm dialog from them once and then clears both.
     */
    private String pin;
    private String finalIpAddress;
    /**
     * Held only through its accessor pair; it is separate from the SK flag stored in preferences,
     * which is what the rest of this class reads.
     */
    private boolean skEnvironment;
    /**
     * Plain value kept for the view through getKeyDel and setKeyDel; nothing else in this class
     * reads it.
     */
    private int keyDel;


    @Override
    public void onCreate(Bundle savedState, Bundle persistentState) {
        super.onCreate(savedState, persistentState);
        // Built from the application context, so it stays usable across view rebinding.
        this.spManager = new SPManager(AldaTraApplication.getContext());


    }

    @Override
    public void onBindView(I view) {
        super.onBindView(view);

        // Runs on every bind: each stored setting is pushed into the freshly created widgets
        // first, then pending pairing state is replayed below.
        if (spManager.isDemo()) {
            view.setUpDemoMode();
        }

        view.setUpClosureView(spManager.isRequireClosure());

        view.setUpContactsCheckBoxes(spManager.isSKEnvironment(), spManager.isContactsEnabled(), spManager.isContactsExternal(), spManager.isContactsAllowSend());

        view.setUpContactPrintRadioGroup(spManager.isContactsPrintAll(), spManager.isContactsPrintLimited(), spManager.isContactsPrintNone());

        view.setUpDeviceInformation();

        view.setUpDownloadConfigurationClickListener();

        view.setUpViewStateAndChangeListener(Utils.getDefaultCashdeskView(AldaTraApplication.getContext()), spManager.getContinuousScanningEnabled(), spManager.getDefaultScanDevice());

        view.setUpParkingView(Utils.getDefaultParkingType(AldaTraApplication.getContext()), spManager.isDisplayItems());

        view.setUpHotspotButton();

        view.setUpPairingView(Utils.getPrinterIP(AldaTraApplication.getContext()), Utils.getPrinterType(AldaTraApplication.getContext()), Utils.getPrinterPort(AldaTraApplication.getContext()));

        view.setUpPairingListener();

        view.setUpScanListener();

        view.setUpSummariesView();

        view.setUpViewVisibility();

        view.setupItemPrint();

        // Runs after the views are set up because it may force the require-closure preference off
        // and hide that view.
        setUpRequireClosureVisibility();

        view.setUpOrderView(spManager.getOrderStatus(), spManager.getBonPrinterType());

        view.setUpNonFiscalAddressViewAndListener(spManager.getNonFiscalAddress());

        view.setupAfterTransactionText(spManager.getAfterTransactionText1(), spManager.getAfterTransactionText2());

        view.setupServer();

        // Replays the error dialog for a pairing that failed while the view was detached; the id
        // stays set until pairErrorDialogClicked, so the dialog reappears on each rebind until
        // acknowledged.
        if (pairErrorDialogResId != NOT_VALID_RESOURCE_ID) {
            view.showPairErrorDialog(pairErrorDialogResId);
        }

        if (pairNetworkProgressDialog) {
            view.showProgress(R.string.fiscal_pairing);
        }

        // Both values must be present; they are cleared right after showing, so the confirm dialog
        // appears only once.
        if (pin != null && finalIpAddress != null) {
            view.showConfirmPairingDialogFragment(pin, finalIpAddress);
            pin = null;
            finalIpAddress = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start, not only on bind.
        getViewOptional().setUpTitle();
    }

    /**
     * Works out the local subnet prefix and probes it for a terminal on a background thread.
     * Without a hotspot the base address comes from the active connection: the Wi-Fi gateway or
     * the Ethernet address. Any other connection type, or no connection, leaves it null and ends
     * with the no-response error dialog before progress is shown.
     */
    public void pairViaNetwork(final String type, final @NetworkTypes int networkingType) {
        String ipAddressSection = null;

        // In hotspot mode the device itself is the gateway, so its fixed address is used and the
        // connectivity checks below are skipped.
        if (NetInfo.isHotspotEnabled(AldaTraApplication.getContext())) {
            ipAddressSection = "192.168.43.1";
        } else {
            ConnectivityManager cm = (ConnectivityManager) AldaTraApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null && ni.isConnected()) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        String wifiGateway = NetInfo.getWifiGateway(AldaTraApplication.getContext());
                        ipAddressSection = wifiGateway;
                        Logger.d(TAG, "WIFI: " + wifiGateway);
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        String ethernetIp = NetInfo.getEthernetIp();
                        ipAddressSection = ethernetIp;
                        Logger.d(TAG, "ETHERNET: " + ethernetIp);
                        break;
                    default:
                        Logger.w(TAG, "Connectivity unknown!");
                }
            }

            if (ipAddressSection == null) {
                Logger.w(TAG, "IP subAddress is null");
                showPairErrorDialog(R.string.settings_pairing_error_no_response);
                return;
            }
        }

        // From here the progress flag is set; only a pair thread callback clears it.
        showPairProgressDialog();

        // Drops the last octet and keeps the trailing dot, so a base address A.B.C.D gives the
        // prefix A.B.C. for the pair thread to complete. The dot is escaped because split takes a
        // regular expression.
        String[] split = ipAddressSection.split("\\.");
        String subAddress = "";
        for (int i = 0; i < split.length - 1; i++) {
            subAddress = subAddress.concat(split[i].concat("."));
        }

        // Only the two known types start a thread, and it is their finishing callbacks that hide
        // progress.
        if (networkingType == ESC_NETWORK) {
            pairViaEscNetwork(type, subAddress);
        } else if (networkingType == NATIVE_NETWORK) {
            pairViaNativeNetwork(type, subAddress);
        }
    }

    /**
     * Runs NativePairThread over the subnet prefix with the stored terminal port. Callbacks arrive
     * from that thread. Success passes pin and address to showConfirmPairingDialogFragment, which
     * stores them if no view is bound. Failure records the error id so it survives rebinding.
     */
    private void pairViaNativeNetwork(final String type, final String finalIpAddressSection) {
        new NativePairThread(finalIpAddressSection, spManager.getTerminalPortCZE(), type, true, new OnPairThreadListener() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onFinishSuccess(final String pin, final String finalIpAddress) {
                Logger.d(TAG, "onFinishSuccess");
                hidePairProgressDialog();
                showConfirmPairingDialogFragment(pin, finalIpAddress);
            }

            @Override
            public void onFinishFailed() {
                Logger.d(TAG, "onFinishFailed");
                hidePairProgressDialog();
                showPairErrorDialog(R.string.settings_pairing_error_terminal_not_found);
            }
        }).start();
    }

    /**
     * Same flow as pairViaNativeNetwork but with EscPairThread; both use the stored terminal port
     * and the same not-found error message.
     */
    private void pairViaEscNetwork(final String type, final String finalIpAddressSection) {
        new EscPairThread(finalIpAddressSection, spManager.getTerminalPortCZE(), type, true, new OnPairThreadListener() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onFinishSuccess(final String pin, final String finalIpAddress) {
                Logger.d(TAG, "onFinishSuccess");
                hidePairProgressDialog();
                showConfirmPairingDialogFragment(pin, finalIpAddress);
            }

            @Override
            public void onFinishFailed() {
                Logger.d(TAG, "onFinishFailed");
                hidePairProgressDialog();
                showPairErrorDialog(R.string.settings_pairing_error_terminal_not_found);
            }
        }).start();
    }

    /**
     * Maps the checked radio button to the stored order status code 10, 20 or 30; an id outside
     * these three leaves the stored value unchanged.
     */
    public void saveOrderStatus(final int checkedId) {
        switch (checkedId) {
            case R.id.radioNotPrint:
                spManager.setOrderStatus(10);
                break;
            case R.id.radioPrintedOnlyAdded:
                spManager.setOrderStatus(20);
                break;
            case R.id.radioPrintedOnlyIssued:
                spManager.setOrderStatus(30);
                break;
        }
    }

    public void setBonPrinterType(final int checkedId) {
        // 0 = Epson, 1 = other bon printer
        spManager.setKeyBonPrinterType(
                checkedId == R.id.radioEpson ? 0 : 1);
    }

    /**
     * Inserts a dash before index position unless one is already there. Example: pin 12345678 at
     * position 4 becomes 1234-5678, and 1234-5678 at position 4 comes back unchanged. position
     * must be a valid index of pin, otherwise charAt throws.
     */
    public String addDash(String pin, int position) {
        if (pin.charAt(position) == '-') {
            return pin;
        } else {
            return pin.substring(0, position).concat("-").concat(pin.substring(position));
        }
    }

    //HOTSPOT----------------------------------------------------------------------------------------------------------------

    public Boolean createHotspot() {
        // On API 23 and later, writing system settings must be granted first. If it is not
        // granted, checkSystemWritePermission opens the settings screen and this returns false, so
        // the user has to try again after granting. Older versions go straight to
        // turnOnWifiHotspot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSystemWritePermission()) {
                return turnOnWifiHotspot();
            } else {
                return false;
            }
        } else {
            return turnOnWifiHotspot();
        }
    }

    //PARKING----------------------------------------------------------------------------------------------------------------

    /**
     * BEZ_NAZVU = 1;
     * ZADAVAT = 2;
     * VYBRAT_ZO_ZOZNAMU = 3;
     * ZIADNY = 4;
     */
    public void saveParkingState(final int checkedId) {
        // Each option first updates the display-items flag and then stores its parking type code
        // from the list above; an unknown id changes nothing.
        switch (checkedId) {
            case R.id.radioNoParking:
                hideCheckboxDisplayItemsView();
                Utils.setDefaultParkingType(AldaTraApplication.getContext(), 4);
                break;
            case R.id.radioNoName:
                hideCheckboxDisplayItemsView();
                Utils.setDefaultParkingType(AldaTraApplication.getContext(), 1);
                break;
            case R.id.radioEnterName:
                hideCheckboxDisplayItemsView();
                Utils.setDefaultParkingType(AldaTraApplication.getContext(), 2);
                break;
            case R.id.radioChooseName:
                showCheckboxDisplayItemsView();
                Utils.setDefaultParkingType(AldaTraApplication.getContext(), 3);
                break;
            default:
                //nothing
        }
    }

    /**
     * Used for every option except choosing from a list: the display-items flag is forced to true
     * and its checkbox hidden, so the user cannot change it there.
     */
    private void hideCheckboxDisplayItemsView() {
        spManager.setDisplayItems(true);
        getViewOptional().hideCheckBoxDisplayItems();
    }

    /**
     * Choosing from a list resets the display-items flag to false, and the checkbox is shown
     * unchecked because the value passed is the one just stored.
     */
    private void showCheckboxDisplayItemsView() {
        spManager.setDisplayItems(false);
        getViewOptional().showCheckBoxDisplayItems(spManager.isDisplayItems());
    }

    public void displayItemsChecked(final boolean checked) {
        spManager.setDisplayItems(checked);
    }

    //PICK CASHDESK----------------------------------------------------------------------------------------------------------------

    /**
     * Save default cashdesk type
     *
     * @param cashDeskViewName predefined int representing cashdesk type
     */
    public void saveDefaultCashDeskView(final int cashDeskViewName) {
        Utils.setDefaultCashdeskView(AldaTraApplication.getContext(), cashDeskViewName);
    }

    //PICK CAMERA----------------------------------------------------------------------------------------------------------------

    /**
     * Save default camera type
     *
     * @param defaultScanDevice scan device used by default
     */
    public void saveDefaultCamera(final DefaultScanDevice defaultScanDevice) {
        spManager.setDefaultScanDevice(defaultScanDevice);
    }

    //SAVE SCANNER TYPE----------------------------------------------------------------------------------------------------------------

    public void saveScannerType(final boolean checked) {
        spManager.setContinuousScanning(checked);
    }

    /**
     * Starts the full configuration chain: pid, device check, VATs, units, payments, cashiers,
     * parking categories, article types, product categories, products, companies, customers and,
     * if enabled, parked documents. Each step runs only after the previous one succeeded.
     */
    public void downloadConfiguration(final Context context) {
        showConfigurationProgress();
        // The device id comes from preferences, so it must already be stored; the same fixed
        // device-type string is passed to every step.
        downloadPid(context, "A3Mobile", spManager.getDeviceId());
    }

    /**
     * Runs only the device check in service mode. That leads to fiscal auth and identity
     * initialisation instead of the data download, and uses its own progress text.
     */
    public void downloadAuthIdent(final Context context) {
        getViewOptional().showProgress(R.string.baasbox_downloading_authandidentity);
        downloadDeviceInfo(context, "A3Mobile", spManager.getDeviceId(), true);
    }

    public void startFullVersion() {
        // Wipes all preferences first, then empties six local tables. A SQLException stops the
        // remaining clears but is only logged, and the application restart below happens in every
        // case.
        spManager.clearAllValues();

        try {
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), User.class);
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), ProductCategory.class);
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), VAT.class);
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), Unit.class);
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), PaymentType.class);
            TableUtils.clearTable(DBHelper.getInstance(AldaTraApplication.getContext()).getConnectionSource(), Product.class);
        } catch (SQLException e) {
            Logger.e(e);
        }

        getViewOptional().restartWholeApplication();
    }

    /**
     * Save the specific printing type in shared preferences
     *
     * @param isChecked
     * @param isLocalPrinter
     * @param isVirtualPrint
     * @param isEscUsbCommunication
     * @param isNativeUsbCommunication
     * @param isEscNetworkCommunication
     * @param isNativeNetworkCommunication
     * @param isCloudCommunication
     * @param isNoPrinting
     * @param isNativeNetworkManagerCommunication
     */
    public void savePrinterType(final boolean isChecked, final boolean isLocalPrinter, final boolean isVirtualPrint, final boolean isEscUsbCommunication, final boolean isNativeUsbCommunication, final boolean isEscNetworkCommunication, final boolean isNativeNetworkCommunication, final boolean isCloudCommunication, final boolean isNoPrinting, final boolean isNativeNetworkManagerCommunication) {
        // Each flag is stored as given except for two rules. The local-printer flag is kept only
        // in the SK environment. Outside SK, a local printer is stored as native network manager
        // communication instead.
        saveTestPrinter(isChecked);
        spManager.setLocalPrinter(isLocalPrinter && spManager.isSKEnvironment());
        spManager.setEscUsbCommunication(isEscUsbCommunication);
        spManager.setVirtualPrint(isVirtualPrint);
        spManager.setNativeUsbCommunication(isNativeUsbCommunication);
        spManager.setEscNetworkCommunication(isEscNetworkCommunication);
        spManager.setNativeNetworkCommunication(isNativeNetworkCommunication);
        spManager.setCloudCommunication(isCloudCommunication);
        spManager.setNoPrinting(isNoPrinting);
        spManager.setNativeNetworkManagerCommunication(isNativeNetworkManagerCommunication ||
                (isLocalPrinter && !spManager.isSKEnvironment()));

        //for native printing on CZ localhost it is needed to set native network communication too
        if (isNativeNetworkManagerCommunication || (isLocalPrinter && !spManager.isSKEnvironment())) {
            // This overrides the value stored a few lines above, so the order matters: with
            // manager communication on, native network communication is stored true whatever was
            // passed.
            spManager.setNativeNetworkCommunication(true);
            // Example: a local printer outside SK stores localPrinter false, manager and native
            // network true, and points the terminal at this device on port 6090, replacing any
            // address entered before.
            if (isLocalPrinter && !spManager.isSKEnvironment()) {
                spManager.setTerminalIPAddressCZE("127.0.0.1");
                spManager.setTerminalPortCZE(6090);
            }
        }
    }

    public void setObeyLimits(final boolean isChecked) {
        spManager.setLegislativeLimitsEnabled(isChecked);
    }

    public void setExtDocsEnabled(boolean isChecked) {
        spManager.setExtDocsEnabled(isChecked);
    }

    public void setQuantityRestriction(final QuantityRestriction restriction) {
        spManager.setQuantityRestriction(restriction);
    }

    public void setExtDocsRouteEnabled(boolean isChecked) {
        spManager.setExtDocsRouteEnabled(isChecked);
    }

    public void setRequirePositionUpdate(final boolean isChecked) {
        spManager.setRequirePositionUpdate(isChecked);
    }

    public void saveContactsAllow(final boolean isChecked) {
        spManager.setContactsEnabled(isChecked);
    }

    public void saveContactsExternal(final boolean isChecked) {
        spManager.setContactsExternal(isChecked);
    }

    public void saveContactsSend(final boolean isChecked) {
        spManager.setContactsAllowSend(isChecked);
    }

    public void saveContactsPrinting(final boolean printAll, final boolean printLimited, final boolean printNone) {
        spManager.setContactsPrintAll(printAll);
        spManager.setContactsPrintLimited(printLimited);
        spManager.setContactsPrintNone(printNone);
    }

    public void saveNonFiscalAddress(final String nonFiscalAddress) {
        spManager.setNonFiscalAddress(nonFiscalAddress);
    }

    public void saveRequireClosure(final boolean isChecked) {
        spManager.setRequireClosure(isChecked);
    }

    public void saveTestPrinter(final boolean isTestPrinterChecked) {
        Utils.setTestPrinterChecked(AldaTraApplication.getContext(), isTestPrinterChecked);
    }

    public void setUpRequireClosureVisibility(){
        // The closure option applies to a local printer or, outside SK, to any non-cloud setup.
        // Otherwise the stored flag is forced to false before the view is hidden, so an earlier
        // choice is lost. Because onBindView calls this, merely opening the screen can clear it.
        if (spManager.isLocalPrinter() || (!spManager.isCloudCommunication() && !spManager.isSKEnvironment())) {
            getViewOptional().setUpClosureView(spManager.isRequireClosure());
            getViewOptional().showRequireClosureView();
        } else {
            spManager.setRequireClosure(false);
            getViewOptional().hideRequireClosureView();
        }
    }

    public boolean isSkEnvironment() {
        return skEnvironment;
    }

    public void setSkEnvironment(boolean skEnvironment) {
        this.skEnvironment = skEnvironment;
    }

    /**
     * Called once the user dismisses the error dialog, so onBindView stops replaying it.
     */
    public void pairErrorDialogClicked() {
        pairErrorDialogResId = NOT_VALID_RESOURCE_ID;
    }

    //PRIVATE--------------------------------------------------------

    /**
     * Check whether the user can change system settings or not.
     * If not, start a new activity in user settings, where this permission can be changed.
     *
     * @return Boolean
     */
    private boolean checkSystemWritePermission() {
        // Returns true below API 23, where this permission check does not exist. When the check
        // fails, the settings screen is opened as a side effect and false is still returned; the
        // permission is not read again after the user comes back.
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(AldaTraApplication.getContext());
            if (!retVal) {
                getViewOptional().startActionManageWriteSettings();
            }
        }
        return retVal;
    }

    /**
     * Switch WifiHotspot OFF
     *
     * @param context
     * @return Boolean
     */
    public Boolean turnOffWifiHotspot(final Context context) {
        // Calls the hidden setWifiApEnabled method through reflection with an empty configuration.
        // Any exception, such as the method not existing on the platform, gives the error toast
        // and false. True means only that the call did not throw; its own return value is not
        // inspected.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wifiConfig = new WifiConfiguration();
        boolean hotspotSwitch;
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, wifiConfig, false);
            hotspotSwitch = true;
            getViewOptional().showToast(R.string.settings_turnOffHotspot_ok);
        } catch (Exception e) {
            getViewOptional().showToast(R.string.settings_turnOffHotspot_error);
            Logger.e(e);
            hotspotSwitch = false;
        }
        return hotspotSwitch;
    }

    private Boolean turnOnWifiHotspot() {
        // Station Wi-Fi is switched off before the access point is requested.
        WifiManager wifiManager = (WifiManager) AldaTraApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

        // The network name and passphrase are fixed here, so every device configures the same
        // hotspot credentials.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "fiskalpro";
        // 4 = WPA2_PSK key management
        wifiConfig.allowedKeyManagement.set(4);
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        wifiConfig.preSharedKey = "123456789";

        try {
            // Same reflective call as in turnOffWifiHotspot; its boolean result is read, but
            // success is judged by the polling below.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean apstatus = (Boolean) method.invoke(wifiManager, wifiConfig, true);

            method = wifiManager.getClass().getMethod("isWifiApEnabled");
            // Checked every 0.5 s for up to 30 s; an access point that is not up by then counts as
            // an error.
            long waitedMillis = 0;
            // The polling sleeps on the calling thread, so the caller is blocked for up to 30 s.
            // The timeout exception is caught below and turned into the error toast.
            while ((Boolean) method.invoke(wifiManager) == false) {
                if (waitedMillis >= 30000) {
                    throw new IllegalStateException("Access point did not start");
                }
                Thread.sleep(500);
                waitedMillis += 500;
            }

            // State and configuration are read back after start. If any of these reflective calls
            // throws, control also lands in the catch and failure is reported, even though the
            // access point may already be up.
            method = wifiManager.getClass().getMethod("getWifiApState");
            int apstate = (Integer) method.invoke(wifiManager);

            method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration netConfig = (WifiConfiguration) method.invoke(wifiManager);

            getViewOptional().showToast(R.string.settings_turnOnHotspot_ok);
            return true;
        } catch (Exception e) {
            getViewOptional().showToast(R.string.settings_turnOnHotspot_error);
            Logger.e(e);
            return false;
        }
    }

    /**
     * Shows the dialog and remembers its id so a rebound view can show it again.
     */
    private void showPairErrorDialog(int resId) {
        getViewOptional().showPairErrorDialog(resId);
        pairErrorDialogResId = resId;
    }

    private void showPairProgressDialog() {
        getViewOptional().showProgress(R.string.fiscal_pairing);
        pairNetworkProgressDialog = true;
    }

    private void hidePairProgressDialog() {
        getViewOptional().hideProgress();
        pairNetworkProgressDialog = false;
    }

    /**
     * Pair callbacks come from a background thread and may arrive while no view is bound; pin and
     * address are then stored for onBindView instead of being lost.
     */
    private void showConfirmPairingDialogFragment(final String pin, final String finalIpAddress) {
        if (getView() != null) {
            getView().showConfirmPairingDialogFragment(pin, finalIpAddress);
        } else {
            this.pin = pin;
            this.finalIpAddress = finalIpAddress;
        }
    }

    public int getKeyDel() {
        return keyDel;
    }

    public void setKeyDel(int keyDel) {
        this.keyDel = keyDel;
    }

    //DOWNLOADING----------------------------------------------------------------------------------------------------------------

    private void downloadPid(final Context context, final String deviceType, final String deviceId) {
        // First step of downloadConfiguration. The returned pairing id is not used here; success
        // only moves on to the device check without service mode.
        new PidAsyncTask(context, deviceType, deviceId, new PidListener() {
            @Override
            public void onPidSuccess(PairingId pairingId) {
                Logger.d(TAG, "onPidSuccess");
                downloadDeviceInfo(context, deviceType, deviceId, false);
            }

            @Override
            public void onPidFailure(Exception exception) {
                Logger.d(TAG, "onPidFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_pid);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadDeviceInfo(final Context context, final String deviceType, final String deviceId, final boolean initDataAtServiceMode) {
        // Checks the device on the server, then branches. In service mode, with the SK environment
        // and a stored auth-init request, it starts fiscal initialisation. Service mode without
        // those ends with an unavailable message. Normal mode continues with VATs. The current
        // view is also handed to the task.
        new CheckDeviceAsyncTask(context, deviceType, deviceId, false, new CheckDeviceListener() {
            @Override
            public void onCheckDeviceSuccess(DeviceIsExistModel deviceIsExistModel) {
                Logger.d(TAG, "onCheckDeviceSuccess");
                if (initDataAtServiceMode && spManager.isSKEnvironment() && spManager.getFskAuthInitJsonRequest() != null) {
                    tryToInitFskAuth(context, deviceType, deviceId, initDataAtServiceMode);
                } else if (initDataAtServiceMode) {
                    sendToast(R.string.baasbox_error_authandidentity_unavailable);
                    hideConfigurationProgress();
                } else {
                    downloadVats(context, deviceType, deviceId);
                }
            }

            @Override
            public void onCheckDeviceFailure(Exception exception) {
                Logger.d(TAG, "onCheckDeviceFailure");

                // The failure message depends on which flow started the check; both cases end the
                // progress.
                if (initDataAtServiceMode) {
                    sendToast(R.string.baasbox_error_downloading_authandidentity);
                } else {
                    sendToast(R.string.baasbox_error_downloading_device_info);
                }
                hideConfigurationProgress();
            }
        }, getView()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Fiscal Server Sends
    private void tryToInitFskAuth(final Context context, final String deviceType, final String deviceId, final boolean initDataAtServiceMode) {
        // Runs only for a device id that is non-blank and does not start with DEMO in any letter
        // case, so an id such as demo01 is refused and progress hidden. The stored auth-init JSON
        // is parsed with Gson into a request and sent. Only the INIT_AUTH_DATA_OK response type
        // moves on to identity initialisation.
        if (!StringTools.isNullOrWhiteSpace(spManager.getDeviceId()) &&
                !spManager.getDeviceId().toUpperCase().startsWith("DEMO")) {

            String initFiscalAuthMessage = spManager.getFskAuthInitJsonRequest();
            A3FiServerRequest authInitMessage = JsonTools.INSTANCE().getGson().fromJson(initFiscalAuthMessage, A3FiServerRequest.class);

            AsyncFiServerTask asyncInitAuthTask = new AsyncFiServerTask(context, authInitMessage,
                    new SendFiServerRequestListener() {
                        @Override
                        public void onSendFiscalRequestSuccess(A3FiServerResponse a3FiServerResponse, String targetAddress, int requestCode) {
                            if (a3FiServerResponse.getResponseType() == A3FiServerResponseType.INIT_AUTH_DATA_OK) {
                                tryToInitFskIdentity(context, deviceType, deviceId, initDataAtServiceMode);
                            } else {
                                // Any other response type is logged together with its fatal
                                // exception, if present, and shown with the type appended to the
                                // message.
                                Logger.e(context.getText(R.string.general_auth_init_error) + "\n" + a3FiServerResponse.getResponseType());
                                if (a3FiServerResponse.getFatalException() != null) {
                                    Logger.e(a3FiServerResponse.getFatalException());
                                }
                                sendToast(context.getString(R.string.general_auth_init_error) + a3FiServerResponse.getResponseType());
                                hideConfigurationProgress();
                            }
                        }

                        @Override
                        public void onSendFiscalRequestFailure(Exception exception, String targetAddress, int requestCode) {
                            Logger.i(targetAddress + "\nStatusCode: " + requestCode);
                            // A 403 status additionally hands the target address to
                            // FiscalToolSk.tryToSaveBlockingData before the error toast; the value
                            // named requestCode is handled as the HTTP status here.
                            if (requestCode == 403) {
                                FiscalToolSk.tryToSaveBlockingData(context, targetAddress);
                            }
                            sendToast(context.getString(R.string.general_auth_init_error) + "\nStatusCode: " + requestCode);
                            hideConfigurationProgress();
                        }
                    });
            asyncInitAuthTask.execute();
        } else {
            Logger.w("Not possible to init auth or identity on device with empty or demo id!");
            hideConfigurationProgress();
        }
    }

    private void tryToInitFskIdentity(final Context context, final String deviceType, final String deviceId, final boolean initDataAtServiceMode) {
        // Same id rule as tryToInitFskAuth, but a refused id only logs here and leaves progress as
        // it is. It needs the stored identity request; when that parses to null, progress is
        // simply hidden.
        if (!StringTools.isNullOrWhiteSpace(spManager.getDeviceId()) &&
                !spManager.getDeviceId().toUpperCase().startsWith("DEMO")) {

            String initFiscalAuthMessage = spManager.getFskIdentityInitJsonRequest();
            A3FiServerRequest identityInitMessage = JsonTools.INSTANCE().getGson().fromJson(initFiscalAuthMessage, A3FiServerRequest.class);

            if (identityInitMessage != null) {
                AsyncFiServerTask asyncInitIdentityTask = new AsyncFiServerTask(context, identityInitMessage,
                        new SendFiServerRequestListener() {
                            @Override
                            public void onSendFiscalRequestSuccess(A3FiServerResponse a3FiServerResponse, String targetAddress, int requestCode) {
                                if (a3FiServerResponse.getResponseType() == A3FiServerResponseType.INIT_IDENTITY_DATA_OK) {
                                    // In service mode this is the last step; otherwise the data
                                    // download continues with VATs.
                                    if (!initDataAtServiceMode) {
                                        downloadVats(context, deviceType, deviceId);
                                    } else {
                                        hideConfigurationProgress();
                                    }
                                } else {
                                    Logger.e(context.getText(R.string.general_identity_init_error) + "\n" + a3FiServerResponse.getResponseType());
                                    if (a3FiServerResponse.getFatalException() != null) {
                                        Logger.e(a3FiServerResponse.getFatalException());
                                    }
                                    sendToast(context.getString(R.string.general_identity_init_error) + a3FiServerResponse.getResponseType());
                                    hideConfigurationProgress();
                                }
                            }

                            @Override
                            public void onSendFiscalRequestFailure(Exception exception, String targetAddress, int requestCode) {
                                Logger.i(targetAddress + "\nStatusCode: " + requestCode);
                                if (requestCode == 403) {
                                    FiscalToolSk.tryToSaveBlockingData(context, targetAddress);
                                }
                                sendToast(context.getString(R.string.general_identity_init_error) + "\nStatusCode: " + requestCode);
                                hideConfigurationProgress();
                            }
                        });
                asyncInitIdentityTask.execute();
            } else {
                hideConfigurationProgress();
            }
        } else {
            Logger.w("Not possible to init auth or identity on device with empty or demo id!");
        }
    }

    /**
     * Every download step below follows one pattern. Its task runs on the thread pool; success
     * logs and starts the next step. Failure logs, shows that step's message and hides progress,
     * which ends the chain. The downloaded lists are not used in this class.
     */
    private void downloadVats(final Context context, final String deviceType, final String deviceId) {
        new DownloadVatsAsyncTask(context, deviceType, deviceId, new DownloadVatsListener() {
            @Override
            public void onDownloadVatsSuccess(List<VAT> retVatList) {
                Logger.d(TAG, "onDownloadVatsSuccess");
                downloadUnits(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadVatsFailure(Exception exception) {
                Logger.d(TAG, "onDownloadVatsFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_vats);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Step after VATs; on success it leads to payments.
     */
    private void downloadUnits(final Context context, final String deviceType, final String deviceId) {
        new DownloadUnitsAsyncTask(context, deviceType, deviceId, new DownloadUnitsListener() {
            @Override
            public void onDownloadUnitsSuccess(List<Unit> retUnitsList) {
                Logger.d(TAG, "onDownloadUnitsSuccess");
                downloadPayments(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadUnitsFailure(Exception exception) {
                Logger.d(TAG, "onDownloadUnitsFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_units);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Step after units; on success it leads to cashiers.
     */
    private void downloadPayments(final Context context, final String deviceType, final String deviceId) {
        new DownloadPaymentsAsyncTask(context, deviceType, deviceId, new DownloadPaymentsListener() {
            @Override
            public void onDownloadPaymentsSuccess(List<PaymentType> retPaymentTypesList) {
                Logger.d(TAG, "onDownloadPaymentsSuccess");
                downloadCashiers(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadPaymentsFailure(Exception exception) {
                Logger.d(TAG, "onDownloadPaymentsFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_payments);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Step after payments; on success it leads to parking categories.
     */
    private void downloadCashiers(final Context context, final String deviceType, final String deviceId) {
        new DownloadCashiersAsyncTask(context, deviceType, deviceId, new DownloadCashiersListener() {
            @Override
            public void onDownloadCashiersSuccess(List<User> retUserList) {
                Logger.d(TAG, "onDownloadCashiersSuccess");
                downloadParkingObjectsAndCategories(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadCashiersFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCashiersFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_cashiers);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Step after cashiers; its failure logs under the cashier tag but shows the parking message.
     */
    private void downloadParkingObjectsAndCategories(final Context context, final String deviceType, final String deviceId) {
        new DownloadParkingCategoriesAsyncTask(context, deviceType, deviceId, new DownloadParkingCategoriesListener() {
            @Override
            public void onDownloadCategoriesSuccess(List<ParkingCategory> retCashiersList) {
                Logger.d(TAG, "onDownloadCategoriesSuccess");
                downloadArticleTypes(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadCategoriesFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCashiersFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_parking);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Step after parking categories; on success it leads to product categories.
     */
    private void downloadArticleTypes(final Context context, final String deviceType, final String deviceId) {
        new DownloadArticleTypesAsyncTask(context, deviceType, deviceId, new DownloadArticleTypesListener() {
            @Override
            public void onDownloadArticleTypesSuccess(List<ArticleType> retArticleTypesList) {
                Logger.d(TAG, "onDownloadArticleTypesSuccess");
                downloadCategories(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadArticleTypesFailure(Exception exception) {
                Logger.d(TAG, "onDownloadArticleTypesFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_articletypes);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The last step under the shared configuration progress: on success it hides that progress
     * before products start, since the article path then uses its own dialogs.
     */
    private void downloadCategories(final Context context, final String deviceType, final String deviceId) {
        new DownloadProductCategoriesAsyncTask(context, deviceType, deviceId, new DownloadCategoriesListener() {
            @Override
            public void onDownloadCategoriesSuccess(List<ProductCategory> retCashiersList) {
                Logger.d(TAG, "onDownloadCategoriesSuccess");
                hideConfigurationProgress();
                downloadProducts(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadCategoriesFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCategoriesFailure");
                Logger.e(exception);
                sendToast(R.string.baasbox_error_downloading_categories);
                hideConfigurationProgress();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadProducts(final Context context, final String deviceType, final String deviceId) {
        // A fresh SPManager is built from the passed context and shadows the field within this
        // method.
        SPManager spManager = new SPManager(context);
        // with the waiter module enabled products are taken from Oberon
        if (spManager.isWaiterEnabled()) {
            DownloadOberonPLUs(context, spManager, deviceType, deviceId);
        } else {
            // The progress dialog is built when the listener object is created, on the calling
            // thread, before the task starts. It begins indeterminate. onNewProgressRequired swaps
            // it on the UI thread for a determinate one, whose maximum and current values
            // onProgressUpdate then sets.
            new DownloadArticlesAsyncTask(context, deviceType, deviceId, new DownloadProductsListener() {
                private MaterialDialog productsProgressDialog = new MaterialDialog.Builder(context).content(
                        R.string.activation_confirm_progress_products).progress(true, 0).cancelable(false).show();

                @Override
                public void onDownloadProductsSuccess(List<Product> retArticleList) {
                    Logger.d(TAG, "onDownloadProductsSuccess");
                    productsProgressDialog.dismiss();
                    downloadCompanies(context, deviceType, deviceId);
                }

                @Override
                public void onProgressUpdate(final int progress, final int currentProgressTotalItems) {
                    productsProgressDialog.setMaxProgress(currentProgressTotalItems);
                    // Shown one-based: progress 0 with 250 items displays 1 of 250.
                    productsProgressDialog.setProgress(progress + 1);
                }

                @Override
                public void onNewProgressRequired() {
                    getViewOptional().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            productsProgressDialog.dismiss();
                            productsProgressDialog = new MaterialDialog.Builder(context).content(
                                    R.string.activation_confirm_progress_products).progress(false, 0, true).cancelable(false).show();
                        }
                    });
                }

                @Override
                public void onDownloadProductsFailure(Exception exception) {
                    Logger.d(TAG, "onDownloadProductsFailure");
                    Logger.e(exception);
                    // Configuration progress was already hidden by downloadCategories, so a
                    // failure only dismisses this dialog and ends the chain; companies are not
                    // downloaded.
                    Toast.makeText(context, R.string.baasbox_error_downloading_products, Toast.LENGTH_SHORT).show();
                    productsProgressDialog.dismiss();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void downloadCompanies(final Context context, final String deviceType, final String deviceId) {
        // Downloads companies with the same progress-dialog handling as products; success moves on
        // to customers.
        new DownloadCompaniesAsyncTask(context, deviceType, deviceId, new DownloadCustomersListener() {
            private MaterialDialog contactsProgressDialog = new MaterialDialog.Builder(context).content(
                    R.string.activation_confirm_progress_c_contacts).progress(true, 0).cancelable(false).show();

            @Override
            public void onDownloadCustomersSuccess(Object obj) {
                Logger.d(TAG, "onDownloadCustomersSuccess");
                contactsProgressDialog.dismiss();

                downloadCustomers(context, deviceType, deviceId);
            }

            @Override
            public void onProgressUpdate(final int progress, final int currentProgressTotalItems) {
                contactsProgressDialog.setMaxProgress(currentProgressTotalItems);
                contactsProgressDialog.setProgress(progress + 1);
            }

            @Override
            public void onNewProgressRequired() {
                getViewOptional().getCurrentActivity().runOnUiThread(() -> {
                    contactsProgressDialog.dismiss();
                    contactsProgressDialog = new MaterialDialog.Builder(context).content(
                            R.string.activation_confirm_progress_c_contacts).progress(false, 0, true).cancelable(false).show();
                });

            }

            @Override
            public void onDownloadCustomersFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCustomersFailure");
                Logger.e(exception);
                Toast.makeText(context, R.string.baasbox_error_downloading_customers, Toast.LENGTH_SHORT).show();
                contactsProgressDialog.dismiss();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadCustomers(final Context context, final String deviceType, final String deviceId) {
        // Final chain step. On success, parked external documents follow only when external
        // documents are enabled and the waiter module is off. With routes enabled the view is
        // asked to start that download; otherwise it runs here with no route.
        new DownloadCustomersAsyncTask(context, deviceType, deviceId, new DownloadCustomersListener() {
            private MaterialDialog contactsProgressDialog = new MaterialDialog.Builder(context).content(
                    R.string.activation_confirm_progress_contacts).progress(true, 0).cancelable(false).show();

            @Override
            public void onDownloadCustomersSuccess(Object obj) {
                Logger.d(TAG, "onDownloadCustomersSuccess");
                contactsProgressDialog.dismiss();


                if (spManager.isExtDocsEnabled() && !spManager.isWaiterEnabled()) {
                    if (spManager.isExtDocsRouteEnabled()) {
                        getViewOptional().downloadParkedDocumentsWithRoute();
                    } else {
                        downloadParkedDocuments(null);
                    }
                }
            }

            @Override
            public void onProgressUpdate(final int progress, final int currentProgressTotalItems) {
                contactsProgressDialog.setMaxProgress(currentProgressTotalItems);
                contactsProgressDialog.setProgress(progress + 1);
            }

            @Override
            public void onNewProgressRequired() {
                getViewOptional().getCurrentActivity().runOnUiThread(() -> {
                    contactsProgressDialog.dismiss();
                    contactsProgressDialog = new MaterialDialog.Builder(context).content(
                            R.string.activation_confirm_progress_contacts).progress(false, 0, true).cancelable(false).show();

                });

            }

            @Override
            public void onDownloadCustomersFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCustomersFailure");
                Logger.e(exception);
                Toast.makeText(context, R.string.baasbox_error_downloading_customers, Toast.LENGTH_SHORT).show();
                contactsProgressDialog.dismiss();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches parked documents for this device, optionally filtered by route designation; an empty
     * or null route is sent as null. The stored downloaded parked receipts are read before the
     * request so the response can be compared with them.
     */
    public void downloadParkedDocuments(String routeDesign) {
        final List<Receipt> existingExtReceipts = getParkedExternalReceipts();

        getViewOptional().showProgress(R.string.downloading_documents);

        PortalApi portalApi = PortalApiGenerator2.getInstance().createService(PortalApi.class);
        ParkedDocumentsRequestData getParkedDocumentsModel = new ParkedDocumentsRequestData();
        getParkedDocumentsModel.setDeviceType("A3Mobile");
        getParkedDocumentsModel.setSerialNumber(spManager.getDeviceId());
        getParkedDocumentsModel.setDesignation(TextUtils.isEmpty(routeDesign) ? null : routeDesign);
        portalApi.getParkedDocuments("PORTAL_API_TOKEN_PLACEHOLDER", getParkedDocumentsModel).enqueue(new Callback<List<ParkedDocumentResponse>>() {
            @Override
            public void onResponse(Call<List<ParkedDocumentResponse>> call, Response<List<ParkedDocumentResponse>> response) {
                // A non-empty response goes to the view for a merge-or-replace choice when
                // downloaded parked receipts already exist; otherwise it is prepared keeping them.
                // An empty list gives only a no-new-documents message, and a non-200 code or null
                // body gives an error message.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().size() > 0) {
                        if (existingExtReceipts.size() > 0) {
                            getViewOptional().askProductsMergeOrReplace(response.body(), existingExtReceipts);
                        } else {
                            prepareParkedDocuments(response.body(), existingExtReceipts, true);
                        }
                    } else {
                        getViewOptional().hideProgress();
                        Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.no_new_external_documents), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.downloading_documents_error), Toast.LENGTH_LONG).show();
                    getViewOptional().hideProgress();
                }
            }

            @Override
            public void onFailure(Call<List<ParkedDocumentResponse>> call, Throwable t) {
                Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.downloading_documents_error), Toast.LENGTH_LONG).show();
                getViewOptional().hideProgress();
            }
        });
    }

    /**
     * Converts portal documents into receipts and products in memory and builds one status entry
     * per document. When keepExtParkedDocuments is false, it also adds one entry per existing
     * receipt to remove. The status list is posted first, and nothing is written locally unless
     * that post returns 200. A null list only hides progress.
     */
    public void prepareParkedDocuments(List<ParkedDocumentResponse> docs, final List<Receipt> existingExtReceipts, final boolean keepExtParkedDocuments) {
        if (docs == null) {
            getViewOptional().hideProgress();
            return;
        }

        final List<Receipt> receipts = new ArrayList<>();
        final Map<String, List<Product>> receiptsProductsList = new HashMap<>();
        // docValid carries each document's outcome through the loop and is reset to false at the
        // end of each pass, so an unsupported type, which never sets it, counts as an error.
        boolean docValid = false;
        int receiptSuccessful = 0;
        int receiptErrors = 0;
        PostUpdateParkedStatusModel status = new PostUpdateParkedStatusModel();
        status.setDeviceType("A3Mobile");
        status.setSerialNumber(spManager.getDeviceId());
        // Started empty so the posted list holds exactly the entries added below.
        status.getDocuments().clear();
        for (ParkedDocumentResponse doc : docs) {
            PostUpdateParkedStatusModel.DocumentStatus documentStatus = new PostUpdateParkedStatusModel.DocumentStatus();
            documentStatus.setUid(doc.getuId());
            // supported document types: 0, 1 and 40
            if (doc.getDocumentType() == 0 ||
                    doc.getDocumentType() == 1 ||
                    doc.getDocumentType() == 40) {
                // Only document types 0, 1 and 40 reach this branch; any other type gets an
                // unsupported message.
                final Receipt r = new Receipt();
                r.setTotalSum(doc.getPriceTotalInclVat());
                r.setUUID(doc.getuId());
                r.setName(doc.getDocumentNumber());
                r.setNote(doc.getText1());
                r.setDiscount(BigDecimal.ZERO);
                // A missing document date falls back to now, and that date also feeds the
                // generated unique id and number.
                r.setDateCreated(doc.getDateObj() != null ? doc.getDateObj() : new Date());
                r.setStatus(ReceiptStatus.RS_PARKED);
                r.setUniqueId(Receipt.getReceiptUniqueNumber(spManager.getPidKey(), r.getDateCreated()));
                // A barcode from the document becomes the unique number; a blank or missing one
                // falls back to the generated number.
                if (!StringTools.isNullOrWhiteSpace(doc.getBarcode())) {
                    r.setUniqueNumber(doc.getBarcode());
                } else {
                    r.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), r.getDateCreated()));
                }
                r.setStatusChangedBy(spManager.getPidKey());
                r.setCashierName("---");
                r.setExternalID(doc.getDocumentNumber());
                r.setOtherData(doc.getTextLong1());
                r.setReference(doc.getReference());
                // Allowed payment types are copied only when the document sends them.
                if(doc.getAllowedPaymentTypes() != null) {
                    r.setAllowedPaymentTypes(doc.getAllowedPaymentTypes().toArray(new Integer[0]));
                }

                // Document type 1 gives receipt type 3, and types 0 and 40 give receipt type 1;
                // the receipt type decides the item sign below.
                if (doc.getDocumentType() == 1) {
                    r.setType(3);
                }

                if (doc.getDocumentType() == 0 || doc.getDocumentType() == 40) {
                    r.setType(1);
                }

                r.setDocumentType(doc.getDocumentType());
                r.setPaymentDocumentType(doc.getPaymentDocumentType());


                // A document without items is still valid and gets an empty product list.
                final List<Product> receiptProducts = new ArrayList<>();
                //nemusi mat doklad polozky
                if (doc.getItems() != null) {
                    docValid = true;

                    for (ParkedDocumentResponse.ParkedDocumentItemModel docItem : doc.getItems()) {
                        Product p = new Product();
                        // A return item sent as positive is made negative, then a type 3 receipt
                        // negates every amount. Example: on a type 3 receipt a normal quantity 2
                        // ends as -2 and a return of 2 ends as 2; on a type 1 receipt they end as
                        // 2 and -2.
                        if (docItem.isReturn() && docItem.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
                            p.setAmount(docItem.getQuantity().negate());
                        } else {
                            p.setAmount(docItem.getQuantity());
                        }
                        if (r.getType() == 3) {
                            p.setAmount(p.getAmount().negate());
                        }
                        p.setName(docItem.getName());
                        p.setPLU(docItem.getArticle());
                        p.setEAN(docItem.getEan());
                        p.setVATindex(docItem.getVatId());
                        p.setPrice(docItem.getPriceInclVat());
                        // The unit is looked up locally by id, so units must already be in the
                        // database.
                        p.setUnit(DBUtils.getUnitWithIdFromDB(AldaTraApplication.getContext(), docItem.getMeasureUnitId()));

                        p.setPrintOrderEnabled(true);
                        p.setExternalID(doc.getDocumentNumber());
                        p.setExternalUid(docItem.getExternalUId());

                        if (!TextUtils.isEmpty(docItem.getDocumentStornoReference())) {
                            p.setReference(docItem.getDocumentStornoReference());
                        }

                        // In the SK environment, each return item must match a local product by
                        // PLU. No match, or an article type that is not a returnable package and
                        // has no storno reference, marks the whole document invalid. It also stops
                        // reading that document's items and leaves a message for the portal.
                        if (spManager.isSKEnvironment() && docItem.isReturn()) {
                            Product productFound = null;
                            try {
                                List<Product> products = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Product.class).queryForEq("PLU", docItem.getArticle());
                                if (products != null && products.size() > 0) {
                                    productFound = products.get(0);
                                }
                            } catch (SQLException e) {
                                // After a query error productFound stays null, so the not-found
                                // message below replaces this one.
                                Logger.e(e);
                                e.printStackTrace();
                                documentStatus.setMessage("Product " + docItem.getArticle() + " not found in local DB - SQL Exception!");
                                docValid = false;
                            }

                            if (productFound == null) {
                                documentStatus.setMessage("Product " + docItem.getArticle() + " not found in local DB");
                                docValid = false;
                                break;
                            } else {
                                // A found product without an article type is accepted without the
                                // storno-reference check.
                                if (productFound.getArticleType() != null) {
                                    p.setArticleType(productFound.getArticleType());
                                    if (!productFound.getArticleType().isReturnablePackage() && TextUtils.isEmpty(docItem.getDocumentStornoReference())) {
                                        documentStatus.setMessage("Product " + docItem.getArticle() + " - missing document storno reference");
                                        docValid = false;
                                        break;
                                    }
                                }
                            }
                        }

                        receiptProducts.add(p);
                    }
                } else {
                    docValid = true;
                }

                // Valid documents are kept, with their products keyed by UUID for
                // processParkedDocuments. A UUID repeated within one response adds two receipts
                // but keeps only the last product list.
                if (docValid) {
                    receipts.add(r);
                    receiptsProductsList.put(r.getUUID(), receiptProducts);
                }
            } else {
                documentStatus.setMessage("Unsupported document type " + doc.getDocumentType());
            }

            // Each document is counted once, as status 2 for success or 9 for error, together with
            // any message set above.
            if (docValid) {
                receiptSuccessful++;
                documentStatus.setStatus(2);
            } else {
                receiptErrors++;
                documentStatus.setStatus(9);
            }
            status.getDocuments().add(documentStatus);
            docValid = false;
        }

        //to delete
        final List<Receipt> toDelete = new ArrayList<>();
        //zneplatnenie ext dokladov z minulosti
        if (!keepExtParkedDocuments && existingExtReceipts != null) {
            // When replacing, each existing downloaded receipt is reported with status 0 and
            // queued for local deletion, which happens only after the portal accepts the update.
            for (Receipt r : existingExtReceipts) {
                PostUpdateParkedStatusModel.DocumentStatus documentStatus = new PostUpdateParkedStatusModel.DocumentStatus();
                documentStatus.setUid(r.getUUID());
                documentStatus.setStatus(0);
                status.getDocuments().add(documentStatus);
                toDelete.add(r);
            }
        }

        // With no entries at all, nothing is posted and processParkedDocuments is not reached.
        if(status.getDocuments().size() > 0) {
            final int finalReceiptSuccessful = receiptSuccessful;
            final int finalReceiptErrors = receiptErrors;
            PostUpdateParkedStatusModel finalStatus = status;
            PortalApi portalApi = PortalApiGenerator2.getInstance().createService(PortalApi.class);
            portalApi.postUpdateParkedStatus("PORTAL_API_TOKEN_PLACEHOLDER", finalStatus).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Local writes happen only after the portal acknowledges the statuses with
                    // 200; any other code, or a network failure, leaves the database untouched.
                    if (response.code() == 200) {
                        processParkedDocuments(receipts, receiptsProductsList, toDelete, finalReceiptSuccessful, finalReceiptErrors);
                    } else {
                        Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.downloading_documents_error), Toast.LENGTH_LONG).show();
                        getViewOptional().hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.downloading_documents_error), Toast.LENGTH_LONG).show();
                    getViewOptional().hideProgress();
                }
            });
        }
    }

    /**
     * Writes the accepted receipts with their products, deletes the replaced ones and reports the
     * counts. A SQLException stops the remaining writes and deletes but is only logged; the event,
     * hiding progress and the report still follow.
     */
    private void processParkedDocuments(final List<Receipt> receipts, Map<String, List<Product>> receiptsProductsList, final List<Receipt> toDelete, final int receiptSuccessful, final int receiptErrors) {
        try {
            Dao<Receipt, String> dao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Receipt.class);

            for (Receipt r : receipts) {
                // A missing entry in the product map is treated as an empty list.
                List<Product> products = receiptsProductsList.get(r.getUUID());
                if(products == null) {
                    products = new ArrayList<>();
                }

                // The receipt's old products are removed first, so re-downloading a document
                // replaces its items instead of adding to them. createOrUpdate then stores the
                // receipt, and refresh reloads it before products are linked.
                DBUtils.deleteReceiptProducts(r, AldaTraApplication.getContext());
                dao.createOrUpdate(r);
                dao.refresh(r);

                //ulozenie produktov daneho dokladu
                ParkingUtils.saveReceiptProductIntoDB(products, r);
            }

            //zmazanie receiptov
            deleteReceipts(toDelete);
        } catch (SQLException e) {
            Logger.e(e);
        }

        //throw event MasterConnection
        RxBus.publish(0, new MasterConnectionEvent(true));

        getViewOptional().hideProgress();

        //successful >0, errors == 0
        if (receiptErrors == 0) {
            // Example: 3 successes and no errors give the downloaded toast with 3, and 0 with 0
            // give no-new-documents. Any error shows a dialog with both counts instead.
            if (receiptSuccessful > 0) {
                Toast.makeText(AldaTraApplication.getContext(), String.format(AldaTraApplication.getContext().getString(R.string.downloaded_parked_documents), receiptSuccessful), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AldaTraApplication.getContext(), AldaTraApplication.getContext().getString(R.string.no_new_external_documents), Toast.LENGTH_LONG).show();
            }
        } else {
            String successMessage = String.format(AldaTraApplication.getContext().getString(R.string.successfully_parked), receiptSuccessful);
            String errorMessage = String.format(AldaTraApplication.getContext().getString(R.string.download_parked_errors), receiptErrors);

            UIUtils.showDialog(getViewOptional().getCurrentActivity(), AldaTraApplication.getContext().getString(R.string.documents_download), successMessage + "\n" + errorMessage, "OK", null, null, null, null, null, false, null);
        }
    }

    private void showConfigurationProgress() {
        getViewOptional().showProgress(R.string.baasbox_downloading);
    }

    private void hideConfigurationProgress() {
        getViewOptional().hideProgress();
    }

    /**
     * Skips the toast when no view is bound; the int overload below goes through getViewOptional
     * instead.
     */
    protected void sendToast(String text) {
        if (getView() != null) {
            getView().showToast(text);
        }
    }

    private void sendToast(int stringId) {
        getViewOptional().showToast(stringId);
    }

    //oberon
    public void WritePLUs(Context context, final List<OberonPluModel> mOberonPlusList) {
        // Replaces the product table with the Oberon PLU list. Products and product groups are
        // deleted first. Then, inside one DAO batch, each PLU becomes a product with default
        // validity, a rounded price, a looked-up or created unit and a cached or created category.
        // A failure outside a single item is logged and keeps whatever was written so far.
        try {
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Product.class);

            final Dao<Product, String> daoProduct = DBHelper.getInstance(context).getDao(Product.class);
            final Dao<Unit, String> daoUnit = DBHelper.getInstance(context).getDao(Unit.class);
            final Dao<ProductCategory, String> daoProductCategory = DBHelper.getInstance(context).getDao(ProductCategory.class);
            final Hashtable<String, ProductCategory> hashtableProductCategory = new Hashtable<>();
            final List<Product> mProductList = new ArrayList<>();
            DBUtils.deleteProductGroups(context);

            daoProduct.callBatchTasks(new Callable<Void>() {
                                          public Void call() throws SQLException {
                                              for (OberonPluModel p : mOberonPlusList) {
                                                  Product mProd = new Product();
                                                  mProd.setPLU(p.getNumber());
                                                  if (p.getEAN() == null)
                                                      mProd.setEAN(null);
                                                  else
                                                      mProd.setEAN(p.getEAN());
                                                  mProd.setName(p.getName());
                                                  mProd.setStockID(p.getIDNum_Stock());
                                                  mProd.setStockPluNumber(p.getIDNum());
                                                  mProd.setPrintOrderEnabled(false);
                                                  mProd.setFavorite(true);
                                                  mProd.setShortPluNumber(p.getCashRegisterCode());

                                                  // Validity starts at the epoch and ends at a fixed
                                                  // far-future moment parsed in local time; a parse
                                                  // failure would leave validTill unset.
                                                  Date validSince = new Date(0); //nastavuje na default
                                                  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                  mProd.setValidSince(validSince);
                                                  Date validTill = null;
                                                  try {
                                                      validTill = format.parse("2099-12-31T23:59:59");
                                                      mProd.setValidTill(validTill);
                                                  } catch (Exception ignored) {
                                                  }

                                                  // The price is set to 2 decimal places with halves
                                                  // rounded up, so 3.125 becomes 3.13.
                                                  mProd.setPrice(new BigDecimal(p.getPriceWithVAT()).setScale(2, RoundingMode.HALF_UP));
                                                  mProd.setNetto(false);

                                                  try {
                                                      Unit mUnit = null;
                                                      try {
                                                          // Units are matched by name, and a missing one is
                                                          // created with the current count plus one as its id,
                                                          // so with 3 units the new one gets id 4. A failure
                                                          // here is only logged and may leave the product
                                                          // without a unit.
                                                          List<Unit> units = (List<Unit>) daoUnit.queryForEq("name", p.getUnit());

                                                          if (units.size() == 0) {
                                                              mUnit = new Unit();
                                                              //ID vytvor z poctu nalezenych jednotiek +1
                                                              mUnit.setId((int) daoUnit.countOf() + 1);
                                                              mUnit.setDecimalDigits(0);
                                                              mUnit.setDefaultValue(1);
                                                              mUnit.setName(p.getUnit());
                                                              daoUnit.create(mUnit);
                                                          } else {
                                                              mUnit = units.get(0);
                                                          }
                                                      } catch (Exception ex) {
                                                          Logger.e(ex);
                                                      }

                                                      try {
                                                          // An empty group name leaves the product without a
                                                          // category. A null name passes this check, but
                                                          // Hashtable rejects null keys, so the exception
                                                          // lands in the catch and the category is set to
                                                          // null.
                                                          if (!"".equals(p.getProductGroup())) {//do GroupName dat String nazov skupiny

                                                              //Hashtabulka pre asociaciu nazvu produktovej skupiny /[String]/ k objektu /[ProductCategory]/
                                                              ProductCategory mProductGroup = hashtableProductCategory.get(p.getProductGroup());

                                                              if (mProductGroup == null) {//ak sa nenachdza v hashtabulke, treba ju vytvorit a pridat do hashtabulky
                                                                  mProductGroup = new ProductCategory();
                                                                  // Group number and id both take count plus one;
                                                                  // nothing is created between the two counts, so with
                                                                  // 5 existing groups both are 6.
                                                                  mProductGroup.setGroupNumber((int) daoProductCategory.countOf() + 1);
                                                                  mProductGroup.setId((int) daoProductCategory.countOf() + 1);
                                                                  mProductGroup.setName(p.getProductGroup());
                                                                  hashtableProductCategory.put(p.getProductGroup(), mProductGroup);
                                                                  daoProductCategory.create(mProductGroup);
                                                              }

                                                              mProd.setCategory(mProductGroup);
                                                          }
                                                      } catch (Exception ex) {
                                                          mProd.setCategory(null);
                                                      }
                                                      mProd.setUnit(mUnit);

                                                  } catch (Exception ex) {
                                                      mProd.setUnit(null);
                                                  }

                                                  mProd.setVATindex(p.getVatIndex());
                                                  mProd.setDefaultAmount(BigDecimal.ONE);
                                                  mProd.setCatOrder(999);
                                                  mProductList.add(mProd);
                                                  try {
                                                      // A failed insert is logged and the loop continues
                                                      // with the next PLU.
                                                      daoProduct.create(mProd);
                                                  } catch (SQLException ignored) {
                                                      Logger.e(ignored);
                                                  }
                                              }

                                              return null;
                                          }
                                      }
            );


        } catch (Exception ex) {
            Logger.e(ex);
        }
    }

    /**
     * Last Oberon step: fetches PLUs with the session guid and writes them through WritePLUs. A
     * false result or missing list shows the server's error text, and a null result shows the
     * connection message.
     */
    public void DownloadPLUs(Context context, SPManager spManager, String oberonGuid) {
        //aktivuj progress activity
        showConfigurationProgress();

        new OberonPLUs(spManager.getWaiterIp(), spManager.getWaiterPort(), oberonGuid, context, new OberonPLUsListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel retResult) {
                Logger.d(TAG, "onDownloadCategoriesSuccess");
                //deaktivuj progress activity
                hideConfigurationProgress();

                if (retResult != null) {
                    if (retResult.getResult() && retResult.getPluModelList() != null) {
                        //dotiahnute ulozit do DB
                        WritePLUs(context, retResult.getPluModelList());
                        sendToast(R.string.portal_download_products_categories);
                    } else {
                        sendToast(retResult.getResultError());
                    }
                } else {
                    sendToast(R.string.oberon_error_connection);
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception exception) {
                Logger.d(TAG, "onDownloadCashiersFailure");
                Logger.e(exception);
                hideConfigurationProgress();
                sendToast(R.string.oberon_error_connection);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces all order notes with the Oberon list inside one batch. Ids are assigned 1, 2, 3 in
     * list order. A failed insert is logged and still uses up its id, so later notes keep their
     * numbering.
     */
    public void WriteNotes(Context context, final List<OberonNoteModel> mOberonNotesList) {
        try {
            final Dao<ProductOrderNote, String> daoOrderNoteProduct = DBHelper.getInstance(context).getDao(ProductOrderNote.class);

            DBUtils.deleteOrderNotes(context);

            daoOrderNoteProduct.callBatchTasks(new Callable<Void>() {
                                                   public Void call() {
                                                       int noteID = 1;

                                                       for (OberonNoteModel oN : mOberonNotesList) {
                                                           ProductOrderNote mProductOrderNote = new ProductOrderNote();
                                                           mProductOrderNote.setName(oN.getName());
                                                           mProductOrderNote.setSortNumber(oN.getSortNumber());
                                                           mProductOrderNote.setId(noteID++);
                                                           try {
                                                               daoOrderNoteProduct.create(mProductOrderNote);
                                                           } catch (SQLException ignored) {
                                                               Logger.e(ignored);
                                                           }
                                                       }

                                                       return null;
                                                   }
                                               }
            );

        } catch (Exception ex) {
            Logger.e(ex);
        }
    }

    /**
     * Second Oberon step: fetches order notes with the session guid, stores them and then starts
     * DownloadPLUs with the same guid. Progress is hidden in each callback and shown again by the
     * next step.
     */
    public void DownloadNotes(Context context, SPManager spManager, String oberonGuid) {
        //aktivuj progress activity
        showConfigurationProgress();

        new OberonNotes(spManager.getWaiterIp(), spManager.getWaiterPort(), oberonGuid, new OberonNotesListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel retResult) {
                Logger.d(TAG, "onDownloadNotesSuccess");
                //deaktivuj progress activity
                hideConfigurationProgress();

                if (retResult != null) {
                    if (retResult.getResult() && retResult.getNoteModelList() != null) {
                        //dotiahnute ulozit do DB
                        WriteNotes(context, retResult.getNoteModelList());
                        //dotiahni plu
                        DownloadPLUs(context, spManager, oberonGuid);
                    } else {
                        sendToast(retResult.getResultError());
                    }
                } else {
                    sendToast(R.string.oberon_error_connection);
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception exception) {
                Logger.d(TAG, "onDownloadNotesFailure");
                Logger.e(exception);
                hideConfigurationProgress();
                sendToast(R.string.oberon_error_connection);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Products path when the waiter module is on: logs in with the stored waiter credentials, and
     * notes and PLUs then follow with the returned value as guid. After any login response, even
     * an unsuccessful one, the companies download starts at once alongside notes; only the failure
     * callback stops the chain.
     */
    public void DownloadOberonPLUs(Context context, SPManager spManager, String deviceType, String deviceId) {
        //aktivuj progress activity
        showConfigurationProgress();

        new OberonLogin(spManager.getWaiterIp(), spManager.getWaiterPort(),
                spManager.getWaiterUsername(), spManager.getWaiterPassword(),
                new OberonLoginListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel retResult) {
                        Logger.d(TAG, "onDownloadCategoriesSuccess");
                        //deaktivuj progress activity
                        hideConfigurationProgress();

                        if (retResult != null) {
                            if (retResult.getResult()) {
                                DownloadNotes(context, spManager, retResult.getResultValue());
                            } else {
                                sendToast(retResult.getResultError());
                            }
                        } else {
                            sendToast(R.string.oberon_error_connection);
                        }

                        downloadCompanies(context, deviceType, deviceId);
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception exception) {
                        Logger.d(TAG, "onDownloadCashiersFailure");
                        Logger.e(exception);
                        hideConfigurationProgress();
                        sendToast(R.string.oberon_error_connection);
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns parked receipts flagged as downloaded. A query error is logged and gives an empty
     * list, which downloadParkedDocuments treats as having no existing receipts.
     */
    private List<Receipt> getParkedExternalReceipts() {
        List<Receipt> receipts = new ArrayList<>();
        try {
            Dao<Receipt, String> dao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Receipt.class);
            QueryBuilder<Receipt, String> qb = dao.queryBuilder();
            Where<Receipt, String> where = qb.where();
            where.eq("status", ReceiptStatus.RS_PARKED);
            PreparedQuery<Receipt> build = qb.prepare();
            receipts = dao.query(build);
        } catch (Exception e) {
            Logger.e(e);
        }

        final List<Receipt> receiptsFilter = new ArrayList<>();
        for (Receipt r : receipts) {
            if (r.isDownloaded()) {
                receiptsFilter.add(r);
            }
        }

        return receiptsFilter;
    }



    /**
     * Deletes receipts one by one through DBUtils; used for receipts replaced by a new download.
     */
    private void deleteReceipts(final List<Receipt> toDelete) {
        for (Receipt r : toDelete) {
            DBUtils.deleteReceipt(r, AldaTraApplication.getContext());
        }
    }

}
