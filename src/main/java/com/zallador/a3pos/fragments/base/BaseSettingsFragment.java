/*
 * Builds the settings screen as an abstract fragment that reads saved preferences through
 * SPManager into its widgets and writes each change back, either directly or through the view
 * model S. onCreateView binds the views, captures the shared static context and the spManager
 * field, and wires local listeners; onViewCreated then registers this fragment as the view model's
 * view and sets up the printer, update, inactivity and receipt-copy sections, while the
 * IBaseSettingsView callbacks fill the remaining sections. A change of printer mode first passes
 * checks on parked receipts and on documents that still need a closure, then
 * handlePrinterGroupChange saves it and adjusts the host activity's navigation. Saving server
 * settings rewrites the server flags, rebuilds the application's server capabilities and then
 * either reloads configuration or restarts the process. Subclasses supply the environment flag and
 * cloud pairing.
 */
package com.zallador.a3pos.fragments.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.screens.launcher.LauncherActivity;
import com.zallador.a3pos.QRScannerActivity;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.common.ErrorDialog;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.dialogs.AppUpdateDownloadedDialogFragment;
import com.zallador.a3pos.enums.DefaultScanDevice;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.fiscalservice.FiscalToolSk;
import sk.aldatra.kit.provider.security.pin.view.PinPadView;
import com.zallador.a3pos.fragments.base.viewmodel.BaseSettingsViewModel;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseSettingsView;
import com.zallador.a3pos.fragments.dialogs.ConfirmPairingDialogFragment;
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment;
import com.zallador.a3pos.models.DeviceType;
import com.zallador.a3pos.models.QuantityRestriction;
import com.zallador.a3pos.screens.main.MainActivity;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.DeviceTypeHelper;
import com.zallador.a3pos.utils.InactivityUtils;
import com.zallador.a3pos.utils.NetInfo;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.UpdateApplicationUtils;
import com.zallador.a3pos.utils.Utils;
import com.example.scanlibrary.utils.ScannerUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.peldeto.a3softlogger.Logger;

import eu.inloop.viewmodel.base.ViewModelBaseFragment;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sk.aldatra.a3fiserver.LogsUtils;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.models.A3FiServerResponseType;
import sk.aldatra.a3fiserver.models.BlockingReasonDocumentData;
import sk.aldatra.a3fiserver.networking.AsyncFiServerTask;
import sk.aldatra.a3fiserver.networking.SendFiServerRequestListener;
import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.printer.PrintViewModel;
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity;
import sk.aldatra.utils.UIUtils;

/**
 * Fragment used to let users choose various settings of application
 */
public abstract class BaseSettingsFragment<T extends IBaseSettingsView, S extends BaseSettingsViewModel<T>>extends ViewModelBaseFragment<T, S> implements IBaseSettingsView {

    /**
     * Log tag passed to Logger.d by the serial-number text watcher in setUpPairingView.
     */
    private static final String TAG = "BaseSettingsFragment";

    /**
     * Argument key checked in onStart; when it is true the fragment downloads configuration once
     * and then removes the key, so a later onStart does not download again.
     */
    public static final String EXTRA_ACTION_UPDATE_CONFIG = "EXTRA_ACTION_UPDATE_CONFIG";
    /**
     * Request code for the camera permission asked before opening QRScannerActivity;
     * onRequestPermissionsResult matches it to open the scanner when the permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 57;
    /**
     * Request code for the storage permission asked before downloading an application update;
     * onRequestPermissionsResult matches it to continue the download or report the error.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 1000;
    /**
     * Request code used when starting QRScannerActivity; onActivityResult matches it together with
     * RESULT_OK to copy the QR_RESULT extra into the serial-number field.
     */
    private static final int QR_SCANNER_REQUEST = 89;

    /**
     * Inactivity choice currently selected in the inactivity radio group; it is written to
     * preferences only when the inactivity save button is pressed, so switching the radios alone
     * saves nothing.
     */
    boolean isInactivityEnabled = false;

    // views
    private RadioGroup radioGroupCashDeskView;
    private RadioButton radioDefaultKeyboard;
    private RadioButton radioDefaultFavorites;
    private RadioGroup radioGroupCamera;
    private RadioButton radioDefaultFront;
    private RadioButton radioDefaultBack;
    private RadioGroup radioGroupScanner;
    private RadioButton radioCameraContinuous;
    private RadioButton radioCameraSingle;
    private RadioGroup radioGroupItemPrint;
    private RadioButton radioItemPrintBasic;
    private RadioButton radioItemPrintExtended;
    private RadioGroup receiptParking;
    private RadioButton radioNoName;
    private RadioButton radioEnterName;
    private RadioButton radioChooseName;
    private RadioButton radioNoParking;
    private AppCompatCheckBox checkBoxDisplayItems;
    private AppCompatCheckBox checkBoxObeyLimits;
    private AppCompatCheckBox checkBoxDownloadExtDocs, checkBoxExtDocsRoute;
    private AppCompatCheckBox checkBoxRequirePositionUpdate;
    private AppCompatCheckBox checkBoxPrintCardPaymentCopy, checkBoxExternalPaymentTerminal;

    private RadioGroup radioGroupQuantityRestriction;
    protected LinearLayout linLayQuantityRestriction;

    protected LinearLayout linCardPayments;
    private AppCompatCheckBox checkBoxCardPaymentsAlowed;

    private LinearLayout linLayPairingIp;
    private LinearLayout linLayPairingIpPort;


    protected Button btnGetAuthIdent, btnUnblockFiService;
    protected Button btnGetConfiguration;
    private Button btnPairingSaveIpAddress;
    private Button btnSaveNonFiscalAddress;
    private Button btnCreateHotspot;
    private Button buttonExportLogs;
    protected EditText editTextAfterTransaction1;
    protected EditText editTextAfterTransaction2;
    private LinearLayout linSales;
    private LinearLayout linDistribution;
    protected LinearLayout linClosure;
    private RadioButton radioClosureRequired;
    private RadioButton radioClosureNotRequired;
    private RadioGroup radioGroupClosures;

    private RadioButton radioNoPrinting;
    private RadioButton radioLocalPrinter;
    private RadioButton radioTestPrinter;
    private RadioButton radioVirtualPrinter;
    private RadioButton radioNativeUsbCommunication;
    private RadioButton radioUsbCommunication;
    protected RadioButton radioCloudCommunication;
    private RadioButton radioNetworkCommunication;
    private RadioButton radioNetworkCommunicationNative;
    private RadioButton radioNetworkNativeManager;

    private RadioGroup radioGroupPrinter;

    protected LinearLayout linLayServerSettings, linLayOrders;

    protected EditText       etMobileWaiterAddress,
                             etMobileWaiterPort,
                             etMobileWaiterUsername,
                             etMobileWaiterPassword,
                             etLocalServerPort;

    protected LinearLayout mobileWaiterSettings;
    protected LinearLayout remoteServerSettings;
    private LinearLayout linLayContactPrint;
    protected LinearLayout linLayParking;
    private Button btnPairing;
    private Button btnStartFullVersion;
    protected EditText etRemoteServerAddress;
    protected EditText etRemoteServerPort;

    protected EditText editSummariesTime,
                       editPairingIpAddress,
                       editPairingIpPort,
                       editPairingSn,
                       editPairingType,
                       editPairingPort;


    private ImageView imgScan;
    private RadioGroup radioGroupServerSettings;

    private  RadioButton radioItemServerNone;
    private  RadioButton radioItemServerLocal;
    private  RadioButton radioItemServerRemote;
    private  RadioButton radioItemMobileWaiter;
    private AppCompatCheckBox checkBoxAllowContacts;
    private AppCompatCheckBox checkBoxExternalContacts;
    private AppCompatCheckBox checkBoxSendInfoToAuthority;
    private AppCompatCheckBox checkBoxDetailedLogging;

    private RadioGroup radioGroupNonFiscalDoc;

    private RadioGroup rgContactPrint;
    private RadioButton radioContactPrintAll;
    private RadioButton radioContactPrintLimited;
    private RadioButton radioContactPrintNone;
    private RadioButton radioNotPrint;
    private RadioButton radioPrintedOnlyAdded;
    private RadioButton radioPrintedOnlyIssued;

    private TextInputLayout txtInputAddress;
    private EditText editAddress;
    private RadioButton radioEpson;
    private RadioButton radioFiskalPro;
    private RadioGroup radioGroupPrinterType;

    // zobrazovací dialog
    private RadioButton radioNotShow;
    private RadioButton radioHide;

    private TextView serialNumberLabel;
    private TextView printerTextView;
    private TextView txtPID;
    private TextView txtICO;
    private TextView txtIp;
    private TextView txtCashdesk;
    private TextView txtBranch;
    private TextView txtDeviceId;

    private LinearLayout linFullVersion;

    /**
     * Progress dialog owned by showProgress; kept so a second call while it is visible returns
     * early, and so hideProgress and onDestroyView can dismiss it.
     */
    private MaterialDialog progressDialog;
    /**
     * Pairing error dialog owned by showPairErrorDialog; kept so repeated calls do not stack
     * dialogs, and so hidePairErrorDialog and onDestroyView can dismiss it.
     */
    private MaterialDialog pairErrorDialog;
    /**
     * PIN pad dialog created by pinProtect; kept so a second tap while it is still showing returns
     * early instead of opening another pad.
     */
    private Dialog dialog;

    /**
     * Receipt copy mode selected in the radio group but not yet saved; the receipt copy save
     * button writes it to preferences.
     */
    SPManager.ReceiptCopy receiptCopySetting;
    /**
     * Preference access created in onCreateView from the container's context; setupPrinterSection,
     * setupInactivitySection, setupReceiptCopyPrint and the update button read it from
     * onViewCreated, so onCreateView must have run first.
     */
    private SPManager spManager;
    /**
     * Printing view model scoped to the host activity, obtained in onActivityCreated; the
     * non-fiscal address save button uses it to insert or remove a printer configuration.
     */
    private PrintViewModel printViewModel;

    /**
     * Callback for the IP:port QR scan; it receives results both from ScannerUtils.startScan and
     * from onActivityResult, which passes every activity result to ScannerUtils first.
     */
    private ScannerUtils.ScannerHandler scannerHandler;
    /**
     * Static, so it holds the context captured by the most recent onCreateView of any instance of
     * this class; many methods build SPManager objects and dialogs from it rather than from
     * getContext().
     */
    private static Context context;
    private ImageButton btnScanQrIpPort;
    /**
     * Counts taps on the printer label; reset to zero in each onCreateView, and from the tenth tap
     * on the hidden printer options are revealed.
     */
    private static int printerTextClidkCounter;
    /**
     * Snapshot of the waiter connection fields, taken when waiter mode is shown on setup or after
     * a configuration reload; the save button compares it with the current fields to detect edits.
     */
    private static String waiterServerSettingsStr = "";

    /**
     * Implemented by subclasses to pair with a printer over cloud communication; the pairing
     * button calls it with the serial number, type and port when cloud communication is the
     * selected network type.
     */
    protected abstract void pairViaCloud(String sn, String type, String port);

    /**
     * Subclass reports whether the SK environment applies; onViewCreated passes this to the view
     * model before any section is set up.
     */
    protected abstract boolean isSkEnvironment();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment as the view model's view; it precedes the getViewModel calls
        // below, which may call back into the view through IBaseSettingsView.
        setModelView((T) this);
        getViewModel().setSkEnvironment(isSkEnvironment());

        // Uses the spManager field and the printer radio buttons bound in onCreateView, so it can
        // only run after the view has been created.
        setupPrinterSection();

        // These helpers look their widgets up with getView().findViewById, which only works once
        // onCreateView has returned the root view, so they run here rather than during inflation.
        setupApplicationUpdateButton();
        setupInactivitySection();
        setupReceiptCopyPrint();

    }

    private void setupApplicationUpdateButton() {
        Button btnUpdateApplication = getView().findViewById(R.id.btnUpdateApplication);
        btnUpdateApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays visible until one of the update handler callbacks or a
                // storage permission denial dismisses it; the static context is cast to
                // MainActivity, so the host must be that activity.
                Utils.showProgressDialog((MainActivity) context,R.string.app_update_check);
                checkStoragePermissionAndStartDownloadUpdate();
            }
        });
        // On secured Android device types the update button is hidden, so the download path cannot
        // be started from this screen.
        if (DeviceTypeHelper.isSecuredAndroid(spManager.getDeviceType())) btnUpdateApplication.setVisibility(View.GONE);
    }

    private void checkStoragePermissionAndStartDownloadUpdate() {
        if (getActivity() != null) {

            // When storage access is missing the download waits for onRequestPermissionsResult,
            // which calls downloadApplicationUpdate on grant or dismisses the progress dialog and
            // shows the update error on denial.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Storage permission has not been granted yet. Request it directly.

                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);

            } else {
                downloadApplicationUpdate();
            }

        }
    }

    private void downloadApplicationUpdate() {
        // Maps each outcome reported by handleAppUpdateResponse to the UI: a downloaded update
        // opens the install dialog, and the other outcomes dismiss the progress dialog and show a
        // matching snackbar.
        final UpdateApplicationUtils.UpdateApplicationHandler handler = new UpdateApplicationUtils.UpdateApplicationHandler() {
            @Override
            public void updateDownloaded() {
                showInstallUpdateDialog();
            }

            @Override
            public void updateAlreadyDownloaded() {
                Utils.dismissProgressDialog((MainActivity)context);
                showInstallUpdateDialog();
            }

            @Override
            public void updateError() {
                Utils.dismissProgressDialog((MainActivity)context);
                UIUtils.showSnackbar(getView(),
                        R.string.app_update_error,
                        0,
                        1);
            }

            @Override
            public void availableUpdate() {
                Utils.dismissProgressDialog((MainActivity)context);
                UIUtils.showSnackbar(getView(),
                        R.string.app_update_available,
                        0,
                        1);
            }

            @Override
            public void noAvailableUpdate() {
                Utils.dismissProgressDialog((MainActivity)context);
                UIUtils.showSnackbar(getView(),
                        R.string.app_update_not_available,
                        0,
                        1);
            }

        };




        // Observable.just only starts the chain and its value is ignored; observing on the
        // computation scheduler moves the update request off the calling thread, so the handler
        // callbacks can arrive off the UI thread and showInstallUpdateDialog posts its work with
        // runOnUiThread.
        Observable.just("0").observeOn(Schedulers.computation()).flatMap(brokerResponse -> UpdateApplicationUtils.INSTANCE.getUpdateRequestObservable(requireContext())
        ).subscribe(appUpdateCheckResponse -> {
            // The fragment may be detached by the time the response arrives; in that case the
            // response is dropped instead of being handled with a null context.
            if (getContext() != null) {
                UpdateApplicationUtils.INSTANCE.handleAppUpdateResponse(getContext(), appUpdateCheckResponse, handler);
            }
        }, e -> {
            // Any failure while building or sending the update request ends in updateError, which
            // dismisses the progress dialog and shows the update error snackbar.
            Logger.e(e);
            e.toString();
            handler.updateError();
        });

    }

    private void showInstallUpdateDialog() {
        Activity activity = getActivity();

        if (activity != null) {
            // The dialog fragment is shown from the UI thread because the update callbacks may run
            // on the computation scheduler's thread.
            activity.runOnUiThread(() -> {
                DialogFragment newFragment = new AppUpdateDownloadedDialogFragment();
                newFragment.show(getChildFragmentManager(), "");
            });
        }
    }

    /**
     * Sets up printer setting section and handles printer type saving
     */
    private void setupPrinterSection() {
        // Decides whether the local printer option should appear as the saved choice, which can be
        // true even when the stored mode is native network manager communication.
        boolean showMobileTerminal =    false;
                if(
                         (spManager.isLocalPrinter()
                        ||
                          (spManager.isNativeNetworkManagerCommunication())
                           && spManager.isLocalPrinterAvailable()
                           && !spManager.isSKEnvironment()
                           && spManager.getTerminalPortCZE() == 6090
                           && spManager.getTerminalIPAddressCZE().equalsIgnoreCase("127.0.0.1")
                          )
                        ){
                           showMobileTerminal = true;
                }




         // The second argument fills the localPrinter parameter; when showMobileTerminal is true
         // the two native network flags are passed as false, so only the local printer radio is
         // checked and not the native network or native manager radio as well.
         setUpPrinterRadioGroup(
                Utils.isTestPrinterChecked(getContext()),
                showMobileTerminal,
                spManager.isVirtualPrint(),
                spManager.isEscUsbCommunication(),
                spManager.isNativeUsbCommunication(),
                spManager.isEscNetworkCommunication(),
                 (
                 spManager.isNativeNetworkCommunication() &&  !showMobileTerminal),
                spManager.isCloudCommunication(),
                spManager.isNoPrinting(),
                (spManager.isNativeNetworkManagerCommunication() && !showMobileTerminal)
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of with the activity returns the same PrintViewModel instance to
        // every fragment of that activity, so printer configuration changes made here are visible
        // to them.
        printViewModel = ViewModelProviders.of(getActivity()).get(PrintViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getArguments() != null) {
            // The argument defaults to false, so a fragment started without it never downloads
            // configuration on start.
            if (getArguments().getBoolean(EXTRA_ACTION_UPDATE_CONFIG, false)) {
                setUpTitle();
                // Removing the key makes the download a one-time action; without it every return
                // to this fragment would trigger another configuration download.
                getArguments().remove(EXTRA_ACTION_UPDATE_CONFIG);
                getViewModel().downloadConfiguration(getActivity());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings screen contributes no items to the activity's options menu.
        setHasOptionsMenu(false);
    }

    /**
     * Inflate this fragment`s view
     *
     * @param inflater           is the layout inflater
     * @param container          is main activity layout container
     * @param savedInstanceState if there has saved instance, bundle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared static context and restarts the hidden-options tap count every time the
        // view is created.
        context = getContext();
        printerTextClidkCounter = 0;
        // Fills the spManager field used by the onViewCreated helpers; the local spManager
        // declared further down shadows this field for the rest of this method.
        spManager = new SPManager(container.getContext());
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // The admin settings button opens the PIN pad; a matching PIN hides the button and shows
        // the secured section, while a wrong, incomplete or cancelled entry shows an access-denied
        // toast.
        rootView.findViewById(R.id.btnAdminSettings).setOnClickListener(view ->
            pinProtect("000000", new PinSecureListener() {
                @Override
                public void onPinEntry(boolean allowed) {
                    if(allowed){
                        view.setVisibility(View.GONE);
                        rootView.findViewById(R.id.secured_view).setVisibility(View.VISIBLE);
                    }
                    else Toast.makeText(getContext(), getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
                }
            }));


        // Local SPManager built from the static context; from here to the end of onCreateView,
        // including the listener lambdas, spManager refers to this object, not to the field.
        SPManager spManager = new SPManager(context);

        // linear layout for changing sales unit behaviour
        linSales = rootView.findViewById(R.id.linSales);

        checkBoxObeyLimits = rootView.findViewById(R.id.checkboxObeyLimits);
        // The box is checked from preferences before its listener is attached, so the initial
        // state is not sent back to the view model.
        checkBoxObeyLimits.setChecked(spManager.isLegislativeLimitsEnabled());
        checkBoxObeyLimits.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getViewModel().setObeyLimits(isChecked);
        });

        // linear layout for downloading parked receipts
        linDistribution = rootView.findViewById(R.id.linDistribution);

        checkBoxDownloadExtDocs = rootView.findViewById(R.id.checkboxDownloadExtDocs);
        checkBoxExtDocsRoute = rootView.findViewById(R.id.checkboxExtDocsRoute);
        checkBoxRequirePositionUpdate = rootView.findViewById(R.id.checkboxRequirePositionUpdate);



        linLayQuantityRestriction = rootView.findViewById(R.id.linLayQuantityRestriction);
        radioGroupQuantityRestriction = rootView.findViewById(R.id.rgQuantityRestriction);

        // The four quantity restriction radios are checked from the saved value before the group
        // listener is attached, so loading the screen does not save the restriction again.
        QuantityRestriction quantityRestriction = spManager.getQuantityRestriction();
        ((RadioButton) rootView.findViewById(R.id.radioQrNone)).setChecked(quantityRestriction == QuantityRestriction.None);
        ((RadioButton) rootView.findViewById(R.id.radioQrNoChanges)).setChecked(quantityRestriction == QuantityRestriction.NoChanges);
        ((RadioButton) rootView.findViewById(R.id.radioQrIncreaseOnly)).setChecked(quantityRestriction == QuantityRestriction.IncreaseOnly);
        ((RadioButton) rootView.findViewById(R.id.radioQrDecreaseOnly)).setChecked(quantityRestriction == QuantityRestriction.DecreaseOnly);

        radioGroupQuantityRestriction.setOnCheckedChangeListener((group, buttonId) -> {
            RadioButton radioButton = group.findViewById(buttonId);
            // Each radio button's tag must hold the exact name of a QuantityRestriction constant;
            // a missing tag or a different name makes valueOf throw.
            QuantityRestriction restriction = QuantityRestriction.valueOf((String) radioButton.getTag());
            getViewModel().setQuantityRestriction(restriction);
        });

        // The route checkbox and the quantity restriction section are shown and enabled only while
        // downloading external documents is enabled.
        boolean checked = spManager.isExtDocsEnabled();
        checkBoxDownloadExtDocs.setChecked(checked);
        checkBoxExtDocsRoute.setEnabled(checked);
        checkBoxExtDocsRoute.setVisibility(checked ? View.VISIBLE : View.GONE);
        linLayQuantityRestriction.setEnabled(checked);
        linLayQuantityRestriction.setVisibility(checked ? View.VISIBLE : View.GONE);

        checkBoxExtDocsRoute.setChecked(spManager.isExtDocsRouteEnabled());
        checkBoxRequirePositionUpdate.setChecked(spManager.isRequirePositionUpdate());

        checkBoxDownloadExtDocs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBoxExtDocsRoute.setEnabled(isChecked);
                checkBoxExtDocsRoute.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                linLayQuantityRestriction.setEnabled(isChecked);
                linLayQuantityRestriction.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                // The view model stores the new choice; the dependent controls are updated locally
                // first so they match the box immediately.
                getViewModel().setExtDocsEnabled(isChecked);

                // Turning the feature off also clears the saved designation and the route input
                // history, so re-enabling it later starts with an empty route prompt.
                if (!isChecked) {
                    spManager.removeExtDocsDesignation();
                    spManager.removeExtDocsRouteInputHistory();
                }
            }
        });

        checkBoxExtDocsRoute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getViewModel().setExtDocsRouteEnabled(isChecked);

                // Turning off the route option clears the same designation and route history as
                // turning off external documents.
                if (!isChecked) {
                    spManager.removeExtDocsDesignation();
                    spManager.removeExtDocsRouteInputHistory();
                }
            }
        });

        // The position update option is shown and enabled only when spManager reports SK local
        // print on a portable device.
        checkBoxRequirePositionUpdate.setEnabled(spManager.isSkLocalprintAndPortable());
        checkBoxRequirePositionUpdate.setVisibility(spManager.isSkLocalprintAndPortable() ? View.VISIBLE : View.GONE);

        checkBoxRequirePositionUpdate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getViewModel().setRequirePositionUpdate(isChecked);

            if (!isChecked) {
                // Clearing the option also forgets the last known position, so a later re-enable
                // does not reuse an old location.
                spManager.setLastKnownPosition(null);
            }
        });

        // linear layout for selecting of closure required or not
        linClosure = rootView.findViewById(R.id.linearClosure);
        radioGroupClosures = rootView.findViewById(R.id.radioGroupClosures);
        radioClosureRequired = rootView.findViewById(R.id.radioClosureRequired);
        radioClosureNotRequired = rootView.findViewById(R.id.radioClosureNotRequired);

        serialNumberLabel = rootView.findViewById(R.id.serialNumberLabel);
        printerTextView = rootView.findViewById(R.id.printerTextView);
        checkBoxAllowContacts = rootView.findViewById(R.id.checkboxAllowContacts);
        checkBoxExternalContacts = rootView.findViewById(R.id.checkboxExternalContacts);
        checkBoxSendInfoToAuthority = rootView.findViewById(R.id.checkboxSendInfoToAuthority);

        // The send-to-authority checkbox is hidden outside the SK environment;
        // setUpContactsCheckBoxes may later set its visibility again from its own flag.
        if (!spManager.isSKEnvironment()) checkBoxSendInfoToAuthority.setVisibility(View.GONE);

        linLayContactPrint = rootView.findViewById(R.id.linLayContactPrint);
        rgContactPrint = rootView.findViewById(R.id.rgContactPrint);
        radioContactPrintAll = rootView.findViewById(R.id.radioContactPrintAll);
        radioContactPrintLimited = rootView.findViewById(R.id.radioContactPrintLimited);
        radioContactPrintNone = rootView.findViewById(R.id.radioContactPrintNone);

        // linear layout for choosing printer
        radioGroupPrinter = rootView.findViewById(R.id.radioGroupPrinter);
        radioTestPrinter = rootView.findViewById(R.id.radioTestPrinter);
        radioVirtualPrinter = rootView.findViewById(R.id.radioVirtualPrint);
        radioNoPrinting = rootView.findViewById(R.id.radioNoPrinting);
        radioLocalPrinter = rootView.findViewById(R.id.radioLocalPrinter);
        radioUsbCommunication = rootView.findViewById(R.id.radioUsbCommunication);

        radioNativeUsbCommunication = rootView.findViewById(R.id.radioNativeUsbCommunication);
        radioNetworkCommunication = rootView.findViewById(R.id.radioNetworkCommunicationEsc);
        radioNetworkCommunicationNative = rootView.findViewById(R.id.radioNetworkCommunicationNative);
        radioNetworkNativeManager = rootView.findViewById(R.id.radioNetworkNativeManager);
        radioCloudCommunication = rootView.findViewById(R.id.radioCloudCommunication);
        btnPairingSaveIpAddress = rootView.findViewById(R.id.btnPairingSaveIpAddress);
        linLayPairingIp = rootView.findViewById(R.id.linLayPairingIp);
        linLayPairingIpPort = rootView.findViewById(R.id.linLayPairingIpPort);

        editPairingIpAddress = rootView.findViewById(R.id.editPairingIpAddress);
        editPairingIpPort = rootView.findViewById(R.id.editPairingIpAddressPort);
        //set QR scanner handler
        scannerHandler =  new ScannerUtils.ScannerHandler() {
            @Override
            public void onScanResult(@Nullable String resultString) {

                if (!TextUtils.isEmpty(resultString) && resultString.contains(":")) {
                    String[] ipPortArray = resultString.split(":");
                    editPairingIpAddress.setText(ipPortArray[0]);
                    editPairingIpPort.setText(ipPortArray[1]);
                    btnPairingSaveIpAddress.performClick();
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        };
        btnScanQrIpPort  = rootView.findViewById(R.id.btnScanQrIpPort);
        btnScanQrIpPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Starts a scan that reports back through scannerHandler; results delivered as
                 // activity results are routed to the same handler by onActivityResult.
                 ScannerUtils.INSTANCE.startScan(BaseSettingsFragment.this,false,scannerHandler);
            }
        });

        // Outside SK, when a local printer is available, four printer options are hidden; they
        // come back through the printer label tap count or when setUpPrinterRadioGroup finds one
        // of them saved.
        if(!spManager.isSKEnvironment()) {
            if(spManager.isLocalPrinterAvailable()) {
                radioNativeUsbCommunication.setVisibility(View.GONE);
                radioNetworkNativeManager.setVisibility(View.GONE);
                radioNetworkCommunicationNative.setVisibility(View.GONE);
                radioNoPrinting.setVisibility(View.GONE);
            }
        }

        printerTextView.setOnClickListener(view -> {
                printerTextClidkCounter = printerTextClidkCounter+1;
            // The check is greater than 9, so the tenth tap and every tap after it reveal the
            // hidden options and rerun setupPrinterSection to re-apply the saved printer state.
            if(printerTextClidkCounter > 9){
                radioVirtualPrinter.setVisibility(View.VISIBLE);
                radioNativeUsbCommunication.setVisibility(View.VISIBLE);
                radioNetworkNativeManager.setVisibility(View.VISIBLE);
                radioNetworkCommunicationNative.setVisibility(View.VISIBLE);
                radioNoPrinting.setVisibility(View.VISIBLE);
                setupPrinterSection();
            }
        });

        editPairingSn = rootView.findViewById(R.id.editPairingSn);
        editPairingType = rootView.findViewById(R.id.editPairingType);
        editPairingPort = rootView.findViewById(R.id.editPairingPort);

        // linear layout for choosing default cashdesk view
        radioGroupCashDeskView = rootView.findViewById(R.id.defaultCashdeskView);
        radioDefaultKeyboard = rootView.findViewById(R.id.radioDefaultKeyboard);
        radioDefaultFavorites = rootView.findViewById(R.id.radioDefaultFavorites);

        // linear layout for choosing default camera (front, back)
        radioGroupCamera = rootView.findViewById(R.id.defaultCamera);
        radioDefaultFront = rootView.findViewById(R.id.radioDefaultFront);
        radioDefaultBack = rootView.findViewById(R.id.radioDefaultBack);
        radioGroupScanner = rootView.findViewById(R.id.radioGroupScanner);
        radioCameraContinuous = rootView.findViewById(R.id.radioCameraContinuous);
        radioCameraSingle = rootView.findViewById(R.id.radioCameraSingle);
        radioGroupItemPrint = rootView.findViewById(R.id.radioGroupItemPrint);
        radioItemPrintBasic = rootView.findViewById(R.id.radioItemPrintBasic);
        radioItemPrintExtended = rootView.findViewById(R.id.radioItemPrintExtended);


        linFullVersion = rootView.findViewById(R.id.linearFullVersion);
        btnStartFullVersion = rootView.findViewById(R.id.btnStartFullVersion);

        txtDeviceId = rootView.findViewById(R.id.txtDeviceID);
        txtBranch = rootView.findViewById(R.id.txtBranch);
        txtCashdesk = rootView.findViewById(R.id.txtCashdesk);
        txtICO = rootView.findViewById(R.id.txtICO);
        txtPID = rootView.findViewById(R.id.txtPID);
        txtIp = rootView.findViewById(R.id.txtIp);


        btnGetConfiguration = rootView.findViewById(R.id.btnGetConfiguration);

        btnGetAuthIdent = rootView.findViewById(R.id.btnGetAuthIdentData);

        btnUnblockFiService = rootView.findViewById(R.id.btnUnblockFiService);

        // The authority identification button appears only for SK local printing, and the unblock
        // button only when a fiscal blocking reason is stored.
        if(spManager.isSKEnvironment() && spManager.isLocalPrinter()) {
            btnGetAuthIdent.setVisibility(View.VISIBLE);
            if(spManager.getFskBlockingReason() != null) btnUnblockFiService.setVisibility(View.VISIBLE);
        }

        // callFiscalUnblock does nothing when no blocking reason is stored at the time of the tap.
        btnUnblockFiService.setOnClickListener(e -> callFiscalUnblock());

        // parking of orders
        receiptParking = rootView.findViewById(R.id.receiptParking);
        radioNoParking = rootView.findViewById(R.id.radioNoParking);
        radioNoName = rootView.findViewById(R.id.radioNoName);
        radioEnterName = rootView.findViewById(R.id.radioEnterName);
        radioChooseName = rootView.findViewById(R.id.radioChooseName);
        checkBoxDisplayItems = rootView.findViewById(R.id.checkBoxDisplayItems);

        checkBoxDetailedLogging = rootView.findViewById(R.id.checkboxDetailLog);
        checkBoxDetailedLogging.setChecked(spManager.isDetailLoggingEnabled());
        checkBoxDetailedLogging.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a real change of the stored value saves it and restarts the whole application,
            // so setting the box to its current value does not trigger a restart.
            if(spManager.isDetailLoggingEnabled() != isChecked) {
                spManager.setDetailLogging(isChecked);
                restartWholeApplication();
            }
        });

        buttonExportLogs = rootView.findViewById(R.id.buttonExportLogs);
        // Uses the static context rather than the fragment's own, both for writing files and for
        // the media scans.
        buttonExportLogs.setOnClickListener(view -> exportLogs(context));

        btnCreateHotspot = rootView.findViewById(R.id.btnCreateHotspot);
        btnPairing = rootView.findViewById(R.id.btnPairing);
        imgScan = rootView.findViewById(R.id.imgScan);

        // zobrazovací dialog
        radioNotShow = rootView.findViewById(R.id.radioNotShow);
        radioHide = rootView.findViewById(R.id.radioHide);
        editSummariesTime = rootView.findViewById(R.id.editSummariesTime);
        linCardPayments = rootView.findViewById(R.id.linearCardPayments);
        checkBoxCardPaymentsAlowed = rootView.findViewById(R.id.checkboxAllowCardPayments);
        checkBoxCardPaymentsAlowed.setChecked(spManager.isCardPaymentsAlowed());
        checkBoxCardPaymentsAlowed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The preference is written only when the box differs from the stored value.
            if(spManager.isCardPaymentsAlowed() != isChecked) {
                spManager.setCardPaymentsAlowed(isChecked);
            }
        });

        checkBoxPrintCardPaymentCopy = rootView.findViewById(R.id.checkboxPrintCardPaymentCopy);
        checkBoxPrintCardPaymentCopy.setChecked(spManager.isCopyDocument());
        checkBoxPrintCardPaymentCopy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(spManager.isCopyDocument() != isChecked) {
                spManager.setCopyDocument(isChecked);
            }
        });

        checkBoxExternalPaymentTerminal = rootView.findViewById(R.id.checkboxExternalPaymentTerminal);

        // Native USB, native network and native network manager communication hide the external
        // payment terminal box and force the stored value to true before the box is checked, so it
        // always reflects the forced value.
        if(spManager.isNativeNetworkCommunication() || spManager.isNativeNetworkManagerCommunication() || spManager.isNativeUsbCommunication()){
            checkBoxExternalPaymentTerminal.setVisibility(View.GONE);
            spManager.setExternalPaymentTerminal(true);
        }
        // The box is checked before its listener is attached, so this initial state is not written
        // again.
        checkBoxExternalPaymentTerminal.setChecked(spManager.isExternalPaymentTerminal());
        checkBoxExternalPaymentTerminal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(spManager.isExternalPaymentTerminal() != isChecked) {
                spManager.setExternalPaymentTerminal(isChecked);
            }
        });

        linLayParking = rootView.findViewById(R.id.linLayParking);
        linLayServerSettings = rootView.findViewById(R.id.linLayServerSettings);
        linLayOrders = rootView.findViewById(R.id.linLayOrders);

        //disable linLayParking, linLayServerSettings, linLayOrders for cheap variant
        if (spManager.isCheapVariantRestrictions()) {
            linLayParking.setVisibility(View.GONE);
            linLayServerSettings.setVisibility(View.GONE);
            linLayOrders.setVisibility(View.GONE);
        }

        // nonFiscalDoc
        radioGroupNonFiscalDoc = rootView.findViewById(R.id.radioNonFiscalDoc);
        radioNotPrint = rootView.findViewById(R.id.radioNotPrint);
        radioPrintedOnlyAdded = rootView.findViewById(R.id.radioPrintedOnlyAdded);
        radioPrintedOnlyIssued = rootView.findViewById(R.id.radioPrintedOnlyIssued);

        btnSaveNonFiscalAddress = rootView.findViewById(R.id.btnSaveNonFiscalAddress);
        txtInputAddress = rootView.findViewById(R.id.txtInputAddress);
        editAddress = rootView.findViewById(R.id.editAddress);

        // typ hlavicky a paticky
        radioEpson = rootView.findViewById(R.id.radioEpson);
        radioFiskalPro = rootView.findViewById(R.id.radioFiskalpro);
        radioGroupPrinterType = rootView.findViewById(R.id.radioNonFiscalPrinterType);

        // texty po transakcii
        editTextAfterTransaction1 = rootView.findViewById(R.id.editTextAfterTransaction1);
        editTextAfterTransaction2 = rootView.findViewById(R.id.editTextAfterTransaction2);

        // módy servera
        remoteServerSettings = rootView.findViewById(R.id.remoteServerSettings);
        mobileWaiterSettings = rootView.findViewById(R.id.mobileWaiterSettings);
        etLocalServerPort = rootView.findViewById(R.id.etLocalServerPort);
        etRemoteServerAddress = rootView.findViewById(R.id.etRemoteServerAddress);
        etRemoteServerPort = rootView.findViewById(R.id.etRemoteServerPort);
        etMobileWaiterAddress = rootView.findViewById(R.id.etMobileWaiterAddress);
        etMobileWaiterPort = rootView.findViewById(R.id.etMobileWaiterPort);
        etMobileWaiterUsername = rootView.findViewById(R.id.etMobileWaiterUsername);
        etMobileWaiterPassword = rootView.findViewById(R.id.etMobileWaiterPassword);
        radioGroupServerSettings = rootView.findViewById(R.id.radioGroupServerSettings);
        radioItemServerNone = rootView.findViewById(R.id.radioItemServerNone);
        radioItemServerLocal = rootView.findViewById(R.id.radioItemServerLocal);
        radioItemServerRemote = rootView.findViewById(R.id.radioItemServerRemote);
        radioItemMobileWaiter = rootView.findViewById(R.id.radioItemMobileWaiter);

        // Selecting mobile waiter mode hides the distribution section; any other server choice
        // shows it again.
        radioItemMobileWaiter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            linDistribution.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        });

        return rootView;
    }

    /**
     * Exports the last ten days of logs as one JSON file per day into the LogExports folder under
     * the public Documents directory, then uploads logs for this device. The file writing runs on
     * a background thread and the snackbars report start, success or failure.
     */
    private void exportLogs(Context context) {

        final Activity activity = getActivity();

        try {

            // The activity must still be present, because every snackbar in this method is
            // anchored to its root_view.
            UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                    R.string.settings_logging_export_started, 0, 2);


            // mkdirs does nothing when the folder already exists; the permission calls and the
            // media scan make the folder readable and known to the media store.
            File publicStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File debugFile = new File(publicStorageDirectory, "LogExports");
            try {
                debugFile.mkdirs();
                debugFile.setExecutable(true);
                debugFile.setReadable(true);
                debugFile.setWritable(true);
                MediaScannerConnection.scanFile(context, new String[] { debugFile.toString() }, null, null);
            } catch (Exception e) {
                UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                        R.string.settings_logging_export_failed, 0, 3);

            }

            Logger.i("FiskalPRO Mobile starting ....");


            // AsyncTask.execute runs the export on a background executor so file writing and log
            // filtering do not block the UI thread.
            AsyncTask.execute(() -> {
                try {


                    //first delete all exported logs (so we resolve only comulative ones)
                    File[] allExportedFileList = debugFile.listFiles();
                    // Each deleted file is also rescanned so the media store drops its entry.
                    for (File checkedFile : allExportedFileList) {
                        try {
                            checkedFile.delete();
                            MediaScannerConnection.scanFile(context, new String[]{checkedFile.toString()}, null, null);
                        } catch (Exception ex) {
                            Logger.e(ex);
                        }
                    }

                        //exporting is done in 10 stages, one day each
                        Date fromDate = null;
                        Date toDate = null;
                        File exportFile = null;
                        FileOutputStream fileOutputStream = null;
                        String stringToWriteText = "";

                        Date today = new Date();


                        //cutting to current date max hours
                        Calendar dateProcessor = Calendar.getInstance();
                        dateProcessor.setTime(today);
                        dateProcessor.set(Calendar.HOUR_OF_DAY, 23);
                        dateProcessor.set(Calendar.MINUTE, 59);
                        dateProcessor.set(Calendar.SECOND, 59);
                        dateProcessor.set(Calendar.MILLISECOND, 999);
                        Date processedDate = dateProcessor.getTime();


                        // Each pass covers one day ending at 23:59:59.999. Example with today as
                        // day D: pass 0 exports from the end of D-1 to the end of D, pass 1 from
                        // the end of D-2 to the end of D-1, and pass 9 from the end of D-10 to the
                        // end of D-9.
                        for (int seperationCount = 0; seperationCount < 10; seperationCount++) {

                            //setting kernel date
                            dateProcessor.setTime(processedDate);
                            //and adding the amount of processed days...
                            dateProcessor.add(Calendar.DATE, (seperationCount + 0) * (-1));

                            toDate = dateProcessor.getTime();

                            dateProcessor.setTime(processedDate);
                            //and adding the amount of processed days...
                            dateProcessor.add(Calendar.DATE, (seperationCount + 1) * (-1));
                            fromDate = dateProcessor.getTime();

                            // The file name comes from the end date of the pass, so each of the
                            // ten files names the day it covers.
                            String fileName = DateTimeTools.toCondensedDatePattern(toDate).concat(".json");
                            exportFile = new File(debugFile, fileName);
                            fileOutputStream = new FileOutputStream(exportFile.toString());
                            // The finally block closes the stream even when filtering or writing
                            // throws; the exception still leaves the loop and reaches the outer
                            // catch.
                            try {
                                stringToWriteText = Logger.filter(context, 3, fromDate, toDate, true, Logger.ExportType.JSON);
                                fileOutputStream.write(stringToWriteText.getBytes());
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }
                            exportFile.setExecutable(true);
                            exportFile.setReadable(true);
                            exportFile.setWritable(true);
                            MediaScannerConnection.scanFile(context, new String[]{exportFile.toString()}, null, null);
                            MediaScannerConnection.scanFile(context, new String[]{debugFile.toString()}, null, null);

                        }

                        // Reached only after all ten files were written; any exception in a pass
                        // skips the remaining days, this message and the upload.
                        UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                                R.string.settings_logging_export_done, 0, 1);

                        // The upload uses the stored device ID and PID key to identify which
                        // device the logs belong to.
                        LogsUtils.INSTANCE.uploadLogsToPortal(spManager.getDeviceId(), spManager.getPidKey());

                    } catch (Exception e) {
                        UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                                R.string.settings_logging_export_failed, 0, 3);

                        Logger.e(e);
                    }
                });


            } catch(Exception e){
                UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                        R.string.settings_logging_export_failed, 0, 3);
            }




    }

    /**
     * Sends a fiscal unblocking request for the stored blocking document and reports the result.
     * Success clears the stored blocking reason and hides the unblock button; failures show a
     * toast, a snackbar or a busy-service resend dialog.
     */
    private void callFiscalUnblock() {
        final Context finalContext = context;
        final SPManager spManager = new SPManager(finalContext);
        // Read from a fresh SPManager so the latest stored blocking reason is used, including one
        // saved by an earlier failed attempt.
        BlockingReasonDocumentData source = spManager.getFskBlockingReason();

        final Activity activity = getCurrentActivity();

        if(source != null) {
            // The request is built from the fiscal document number of the blocking document;
            // execute sends it and the listener receives either a parsed response or a failure.
            new AsyncFiServerTask(finalContext, FiscalToolSk.createUnblockingEmptyReceiptRequest(source.getFiscalDocumentNumber()), new SendFiServerRequestListener() {
                @Override
                public void onSendFiscalRequestSuccess(A3FiServerResponse response, String text, int statusCode) {
                    // check response
                    if(response.getBlockingReasonDocumentData() != null) {
                        // Any new blocking data in the response replaces the stored one, so a
                        // later retry refers to the latest blocking document.
                        spManager.setFskBlockingReason(response.getBlockingReasonDocumentData());
                    }

                    if(response.getSoapWebResponse() != null) {
                        spManager.setFskBlockingReasonSoap(response.getSoapWebResponse());
                    }

                    // Only REG_DOCUMENT_OK counts as success; success clears the stored blocking
                    // reason and hides the unblock button.
                    final boolean success = response.getResponseType() == A3FiServerResponseType.REG_DOCUMENT_OK;
                    final String resultText;
                    if(success) {
                        spManager.setFskBlockingReason(null);
                        btnUnblockFiService.setVisibility(View.GONE);
                        Logger.i("Unblocked!");
                        resultText = finalContext.getText(R.string.general_fiscal_unblock_done).toString() + "\n" + response.getResponseType();
                    } else {
                        resultText = finalContext.getText(R.string.general_document_error_creating).toString() + "\n" + response.getResponseType();
                    }
                    // Every other response type is logged together with its fatal exception, when
                    // there is one.
                    final boolean failed = response.getResponseType() != A3FiServerResponseType.REG_DOCUMENT_OK;
                    if(failed)
                    {
                        Logger.e(resultText);
                        if (response.getFatalException() != null) {
                            Logger.e(response.getFatalException());
                        }
                    }

                    // The activity is captured when the request starts; the toast is posted to its
                    // UI thread because the callback's thread is not the caller's concern here.
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, resultText, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                @Override
                public void onSendFiscalRequestFailure(Exception e, String text, int statusCode) {
                    // Failures split three ways: a timeout shows a short snackbar, HTTP 403 is
                    // parsed for blocking data, and anything else shows the error text with the
                    // exception message, response text and status code.
                    Logger.e(text+"\nStatusCode: "+statusCode);
                    boolean showDialog = false;
                    String fullError = activity.getText(R.string.general_document_error_creating).toString();
                    if(e instanceof SocketTimeoutException) {
                        Logger.e(e);
                        UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                                R.string.general_document_error_timeout_message, 0, 1);
                    } else if(statusCode == 403) {
                        // service busy is offered for resend, other responses are handled as usual
                        A3FiServerResponse response = FiscalToolSk.tryToSaveBlockingData(activity, text);
                        // A busy service offers a resend button that calls callFiscalUnblock
                        // again, which rereads the stored blocking reason before sending.
                        if(response != null && response.getResponseType() == A3FiServerResponseType.SERVICE_BUSY) {
                            UIUtils.showDialog(activity,
                                    null,
                                    activity.getText(R.string.general_document_error_busy_message).toString(),
                                    activity.getText(R.string.general_document_error_busy_resend).toString(),
                                    null,
                                    null,
                                    (dialog, which) -> {
                                        callFiscalUnblock();
                                    },
                                    null,
                                    null,
                                    false,
                                    null
                            );
                        } else {
                            // for other codes, handle as usual
                            showDialog = true;
                            if(response != null) {
                                if(response.getBlockingReasonDocumentData() != null) {
                                    // When the parsed response carries blocking data, the
                                    // blocking-situation header is put before the general error
                                    // text.
                                    fullError = activity.getText(R.string.ekasa_blocking_situtation_header).toString() + "\n" + fullError;
                                }

                                if(response.getSoapWebResponse() != null) {
                                    fullError += "\n";
                                    // Code, text and detail come from the SOAP response, and a "?"
                                    // is passed as the fallback for each of them.
                                    fullError += "Code: "
                                            + StringTools.getValueOrDefaultOrEmpty(response.getSoapWebResponse().getEkasaErrorCode(), "?")
                                            + " - "
                                            + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorText(), "?");
                                    fullError += "\n";
                                    fullError += "Detail: "
                                            + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorDetail(), "?");
                                } else {
                                    fullError += "\n";
                                    fullError += e.getMessage() + "\n[" + text + ", " + statusCode + "]";
                                }
                            } else {
                                fullError += "\n";
                                fullError += e.getMessage() + "\n[" + text + ", " + statusCode + "]";
                            }
                        }
                    } else {
                        showDialog = true;
                        fullError += "\n";
                        fullError += e.getMessage() + "\n[" + text + ", " + statusCode + "]";
                    }

                    // Only the non-busy 403 branch and the generic branch set showDialog; the
                    // timeout and busy branches have already shown their own message.
                    if(showDialog) {
                        UIUtils.showSnackbar(activity.findViewById(R.id.root_view),
                                fullError, null, null, null, -2, 3);
                    }
                }
            }).execute();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses both dialogs so they do not outlive the fragment's view.
        super.onDestroyView();
        hideProgress();
        hidePairErrorDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {

            // An empty grant array, which the platform delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                Intent mStartActivity = new Intent(getActivity(), QRScannerActivity.class);
                // The scanner result comes back to onActivityResult under QR_SCANNER_REQUEST.
                startActivityForResult(mStartActivity, QR_SCANNER_REQUEST);

            } else {
                Toast.makeText(getContext(), R.string.error_permisson_required_camera, Toast.LENGTH_LONG).show();
            }
        }

        // A granted storage permission starts the download. A denial closes the progress dialog
        // and reports the update error.
        if(requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               downloadApplicationUpdate();
            } else {
                Utils.dismissProgressDialog((MainActivity) context);
                UIUtils.showSnackbar(getView(),
                        R.string.app_update_error,
                        0,
                        1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to ScannerUtils, which delivers results of its own scans
        // to scannerHandler; the checks below then handle the QR scanner activity.
        ScannerUtils.INSTANCE.parseGeneralAndroidScanResult(requestCode,resultCode,data,scannerHandler);

        if (requestCode == QR_SCANNER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The scanner activity returns the decoded text under the QR_RESULT extra; the field's
            // error is cleared because a serial number is now present.
            String qrResult = data.getStringExtra("QR_RESULT");
            if (qrResult != null) {
                editPairingSn.setText(qrResult);
                editPairingSn.setError(null);
            }
        } else if (resultCode == 2) {

            Toast.makeText(getActivity(), R.string.common_error_missing_camera, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up title for toolbar
     */
    @Override
    public void setUpTitle()
    {
        // Requires an attached activity; onStart calls this before downloading configuration.
        Activity activity = getActivity();
        activity.setTitle(R.string.title_settings);
    }

    /**
     * Sets up radio group to ask for required closure. If Daily closure is required user must do it daily.
     * When daily closure is not required data from application are stored forever.
     */
    @Override
    public void setUpClosureView(boolean require) {
        // The saved state is applied before the listener is attached, so setting it does not save
        // again or show the saved toast.
        if (require) {
            radioClosureRequired.setChecked(true);
        } else {
            radioClosureNotRequired.setChecked(true);
        }

        // otherwise just save new state
        radioGroupClosures.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // send view model new value for closure requirement
                getViewModel().saveRequireClosure(radioClosureRequired.isChecked());

                Toast.makeText(getActivity(), R.string.settings_closure_saved, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets up radio group to ask for print mode to be used. Business logic handles if no un-parked parked receipt were made before changing state
     *
     * @param testPrinter                determines if test printing is enabled
     * @param localPrinter               determines if local printcontroller is enabled
     * @param virtualPrint               determines if virtual is enabled
     * @param usbCommunication           determines if ESC/POS USB communication is enabled
     * @param nativeUsbCommunication     determines if native USB communication is enabled
     * @param networkCommunication       determines if ESC/POS network communication is enabled
     * @param networkCommunicationNative determines if native network communication is enabled
     * @param cloudCommunication         determines if cloud communication is enabled
     * @param noPrinting                 determines whether no printing is enabled
     * @param networkNativeManager       determines if native network manager communication is enabled
     */
    @Override
    public void setUpPrinterRadioGroup( boolean testPrinter,
                                        boolean localPrinter,
                                        boolean virtualPrint,
                                        boolean usbCommunication,
                                        boolean nativeUsbCommunication,
                                        boolean networkCommunication,
                                        boolean networkCommunicationNative,
                                        boolean cloudCommunication,
                                        boolean noPrinting,
                                        boolean networkNativeManager){
        // The device type decides whether native USB and cloud communication can be offered at
        // all.
        DeviceType deviceType = spManager.getDeviceType();
        // check saved values int sharedPreferences and set checked buttons
        radioTestPrinter.setChecked(testPrinter);
        radioLocalPrinter.setChecked(localPrinter);

        radioVirtualPrinter.setChecked(virtualPrint);
        // Options hidden in onCreateView are made visible again when the saved mode is that
        // option, so the checked choice is never invisible.
        if (virtualPrint) {
            if (radioVirtualPrinter.getVisibility() != View.VISIBLE) {
                radioVirtualPrinter.setVisibility(View.VISIBLE);
            }
        }

        radioUsbCommunication.setChecked(usbCommunication);
        if (usbCommunication) {
            if (radioUsbCommunication.getVisibility() != View.VISIBLE) {
                radioUsbCommunication.setVisibility(View.VISIBLE);
            }

        }

        // For DeviceType A8, N3 and A920 the native USB and cloud options are hidden regardless of
        // the saved flags, and the after-transaction text section is hidden too.
        if(  (    deviceType != DeviceType.A8
               && deviceType != DeviceType.N3)
           && deviceType != DeviceType.A920) {

            radioNativeUsbCommunication.setChecked(nativeUsbCommunication);
            if (nativeUsbCommunication) {
                if (radioNativeUsbCommunication.getVisibility() != View.VISIBLE) {
                    radioNativeUsbCommunication.setVisibility(View.VISIBLE);
                }

            }

            radioCloudCommunication.setChecked(cloudCommunication);
            if (cloudCommunication) {
                if (radioCloudCommunication.getVisibility() != View.VISIBLE) {
                    radioCloudCommunication.setVisibility(View.VISIBLE);
                }

            }
        } else {

            radioNativeUsbCommunication.setVisibility(View.GONE);
            radioCloudCommunication.setVisibility(View.GONE);

            // Uses getView, so this method must run after onCreateView has returned the root view.
            LinearLayout itemTextAfterTransaction = getView().findViewById(R.id.itemTextAfterTransaction);
            itemTextAfterTransaction.setVisibility(View.GONE);


        }


        radioNetworkCommunication.setChecked(networkCommunication);
        if (networkCommunication) {
            if (radioNetworkCommunication.getVisibility() != View.VISIBLE) {
                radioNetworkCommunication.setVisibility(View.VISIBLE);
            }

        }

        radioNetworkCommunicationNative.setChecked(networkCommunicationNative);
        if (networkCommunicationNative) {
            if (radioNetworkCommunicationNative.getVisibility() != View.VISIBLE) {
                radioNetworkCommunicationNative.setVisibility(View.VISIBLE);
            }

        }

        radioNoPrinting.setChecked(noPrinting);
        if (noPrinting) {
            if (radioNoPrinting.getVisibility() != View.VISIBLE) {
                radioNoPrinting.setVisibility(View.VISIBLE);
            }

        }

        radioNetworkNativeManager.setChecked(networkNativeManager);
        if (networkNativeManager) {
            if (radioNetworkNativeManager.getVisibility() != View.VISIBLE) {
                radioNetworkNativeManager.setVisibility(View.VISIBLE);
            }
        }

        SPManager spManager = new SPManager(context);

        // The local printer option disappears whenever no local printer is available, even if
        // setupPrinterSection passed it as checked.
        if(!spManager.isLocalPrinterAvailable()){
            radioLocalPrinter.setVisibility(View.GONE);
        }


        // Serial-number pairing controls are hidden for test printing, native USB, local printing
        // and native network manager; handlePrinterGroupChange applies the same rule after later
        // changes.
        if(testPrinter || nativeUsbCommunication || localPrinter || networkNativeManager){
            btnPairing.setVisibility(View.GONE);
            serialNumberLabel.setVisibility(View.GONE);
            imgScan.setVisibility(View.GONE);
            editPairingSn.setVisibility(View.GONE);
        }
        // The IP address and port fields and their save button appear only for native network
        // manager communication.
        if(!networkNativeManager){
            btnPairingSaveIpAddress.setVisibility(View.GONE);
            linLayPairingIp.setVisibility(View.GONE);
            linLayPairingIpPort.setVisibility(View.GONE);
        }


        // Attached after the saved state is applied, so the initial checks above do not save
        // anything. Choosing a different mode than the saved one first looks for parked receipts
        // of the other mode, then for documents that still need a closure, before
        // handlePrinterGroupChange stores it.
        radioGroupPrinter.setOnCheckedChangeListener((RadioGroup group, int checkedId) ->
                {
                    if (! isConfiguredPrinterChecked(checkedId)) {
                        List<Receipt> parkedNewPrintModeReceipts;
                        if (radioTestPrinter.isChecked()) {
                            // Switching to test printing looks for parked non-test receipts;
                            // switching to any other mode looks for parked test receipts, so
                            // parked receipts of the mode being left are found.
                            parkedNewPrintModeReceipts = Receipt.getParkedNonTestReceiptsFromLocalDb(getContext());
                        } else {
                            parkedNewPrintModeReceipts = Receipt.getParkedTestReceiptsFromLocalDb(getContext());
                        }


                        if (parkedNewPrintModeReceipts != null && parkedNewPrintModeReceipts.size() > 0) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                // Parked receipts of the other mode lead to the confirmation
                                // dialog, which can delete them and continue the change.
                                activity.runOnUiThread(() -> showConfirmPrintModeChange(checkedId, parkedNewPrintModeReceipts));
                            }
                        } else {
                            // With documents still awaiting a closure: leaving test mode offers a
                            // closure first; moving into test or no printing is refused; any other
                            // move between real modes is saved directly.
                            if (DBUtils.needClosureDocumentsExist(context)) {
                                if (Utils.isTestPrinterChecked(context)) {
                                    showConfirmPrintModeChangeClosure(checkedId);
                                } else if (radioTestPrinter.isChecked() || radioNoPrinting.isChecked()) {
                                    showPrintModeChangeNotPossible(checkedId);
                                } else {
                                    handlePrinterGroupChange(checkedId);
                                }
                            } else {
                                handlePrinterGroupChange(checkedId);
                            }
                        }
                    } else {
                        // Re-selecting the saved option, including the re-check done after a
                        // cancelled dialog, saves the same mode again without any dialog.
                        handlePrinterGroupChange(checkedId);
                    }
                }
        );

    }

    @Override
    public void setUpContactsCheckBoxes(boolean showAuthorityInfo, final boolean allowContacts, final boolean externalContacts, boolean sendInfoToAuthority) {
        // The contact print section and the two dependent boxes follow the allow-contacts value,
        // both now and on every later change.
        linLayContactPrint.setVisibility(allowContacts ? View.VISIBLE : View.GONE);
        checkBoxSendInfoToAuthority.setEnabled(allowContacts);
        checkBoxExternalContacts.setEnabled(allowContacts);
        checkBoxSendInfoToAuthority.setVisibility(showAuthorityInfo ? View.VISIBLE : View.GONE);

        checkBoxAllowContacts.setChecked(allowContacts);
        checkBoxAllowContacts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getViewModel().saveContactsAllow(isChecked);
            linLayContactPrint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            checkBoxSendInfoToAuthority.setEnabled(isChecked);
            checkBoxExternalContacts.setEnabled(isChecked);
        });

        checkBoxExternalContacts.setChecked(externalContacts);
        // External contacts disable the print-all option.
        radioContactPrintAll.setEnabled(!externalContacts);
        checkBoxExternalContacts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getViewModel().saveContactsExternal(isChecked);
            radioContactPrintAll.setEnabled(!isChecked);
            // If print-all was selected when external contacts are enabled, the choice moves to
            // limited printing, which fires the contact print group listener and saves the new
            // choice.
            if (isChecked && radioContactPrintAll.isChecked()) radioContactPrintLimited.setChecked(true);
        });

        checkBoxSendInfoToAuthority.setChecked(sendInfoToAuthority);
        checkBoxSendInfoToAuthority.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getViewModel().saveContactsSend(isChecked);
        });
    }

    @Override
    public void setUpContactPrintRadioGroup(boolean printAll, boolean printLimited, boolean printNone) {
        radioContactPrintAll.setChecked(printAll);
        radioContactPrintLimited.setChecked(printLimited);
        radioContactPrintNone.setChecked(printNone);

        // All three radio states are sent on every change, so the view model receives the whole
        // choice rather than just the selected id.
        rgContactPrint.setOnCheckedChangeListener((group, checkedId) -> {
            getViewModel().saveContactsPrinting(radioContactPrintAll.isChecked(),
                    radioContactPrintLimited.isChecked(),
                    radioContactPrintNone.isChecked());
        });
    }


    /**
     * Ask user about printing mode change and his will if he wants to delete all parked receit in current mode
     *
     * @param i id of the checked printer radio button
     */
    public void showConfirmPrintModeChange(int i, List<Receipt> parkedNewPrintModeReceipts){
        // Confirming deletes each listed parked receipt and then re-checks documents that still
        // need a closure; cancelling restores the radio that matches the saved configuration.
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_has_other_mode_parked_receipts)
                .setPositiveButton(R.string.common_yes,
                        (dialog, which) -> {
                            for (Receipt parkedReceipt:parkedNewPrintModeReceipts
                            ) {
                                Receipt.deleteReceiptFromDb(context, parkedReceipt);
                            }

                            // After deletion, pending closure documents lead to the closure offer
                            // when the saved mode is test printing, and to the not-possible dialog
                            // otherwise; with none pending the change is saved.
                            if(DBUtils.needClosureDocumentsExist(context)){
                                if(Utils.isTestPrinterChecked(context)) {
                                    showConfirmPrintModeChangeClosure(i);
                                }else{
                                    showPrintModeChangeNotPossible(i);
                                }
                            }else{
                                handlePrinterGroupChange(i);
                            }
                        })
                .setNegativeButton(R.string.common_cancel,
                        (dialog, which) -> {
                            // Re-checking the saved option fires the group listener again, which
                            // then finds the configured option and saves it unchanged.
                            checkPrinterCheckboxBasedOnCurrentConfig();


                        }).create().show();
    }


    public void showConfirmPrintModeChangeClosure(int i){

            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle))
                    .setTitle(R.string.global_alert)
                    .setMessage(R.string.warning_has_other_mode_receipts_without_closure)
                    .setPositiveButton(R.string.common_yes,
                            (dialog, which) -> {
                                // Confirming records a successful daily closure before the new
                                // printer mode is saved.
                                DBUtils.successfulDailyClosure(context);
                                handlePrinterGroupChange(i);
                            })
                    .setNegativeButton(R.string.common_cancel,
                            (dialog, which) -> {
                                checkPrinterCheckboxBasedOnCurrentConfig();
                            }).create().show();



    }

    public void showPrintModeChangeNotPossible(int i){

        // Both buttons only restore the radio for the saved configuration, so this dialog never
        // changes the printer mode.
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.warning_not_possible_without_closure)
                .setPositiveButton(R.string.common_ok,
                        (dialog, which) -> {
                            checkPrinterCheckboxBasedOnCurrentConfig();
                        })
                .setNegativeButton(R.string.common_cancel,
                        (dialog, which) -> {
                            checkPrinterCheckboxBasedOnCurrentConfig();
                        }).create().show();



    }

    /**
     * Compares the checked printer option to the value saved in settings
     * @param i id of the checked printer radio button
     * @return true if the checked option is the configured one
     */
    private boolean isConfiguredPrinterChecked(int i) {
        SPManager spManager = new SPManager(context);

        // Maps a radio id to the saved flag of its mode; native network and native network manager
        // share isNativeNetworkCommunication and are told apart by
        // isNativeNetworkManagerCommunication.
        switch (i) {
            case R.id.radioCloudCommunication:
               return spManager.isCloudCommunication();
            case R.id.radioNativeUsbCommunication:
                return spManager.isNativeUsbCommunication();
            case R.id.radioNetworkCommunicationEsc:
                return spManager.isEscNetworkCommunication();
            case R.id.radioUsbCommunication:
                return spManager.isEscUsbCommunication();
            case R.id.radioNetworkCommunicationNative:

                return spManager.isNativeNetworkCommunication() && !spManager.isNativeNetworkManagerCommunication();
            case R.id.radioNetworkNativeManager:

                return spManager.isNativeNetworkCommunication() && spManager.isNativeNetworkManagerCommunication();
            case R.id.radioLocalPrinter:
                return spManager.isLocalPrinter();
            case R.id.radioNoPrinting:
                return spManager.isNoPrinting();
            case R.id.radioTestPrinter:
                return Utils.isTestPrinterChecked(context);
            case R.id.radioVirtualPrint:
                return spManager.isVirtualPrint();
        }
        // An id with no case, such as no option checked, counts as not configured.
        return false;
    }


    /**
     * If user choosen not to delede parked receipts or not to perform closure configured printer is to be checked in radio group
     */
    private void checkPrinterCheckboxBasedOnCurrentConfig() {
        // Checks run in a fixed order and the first match wins, so test printing takes precedence
        // over any other saved flag.
        SPManager spManager = new SPManager(context);
        if (Utils.isTestPrinterChecked(context)) {
            radioTestPrinter.setChecked(true);
        }
        else if (spManager.isLocalPrinter()
                || (!spManager.isSKEnvironment()
                && spManager.isLocalPrinterAvailable()
                && spManager.isNativeNetworkManagerCommunication())) {
            radioLocalPrinter.setChecked(true);
        }
        else if (spManager.isVirtualPrint()) {
            radioVirtualPrinter.setChecked(true);
        }
        else if (spManager.isEscUsbCommunication()) {
            radioUsbCommunication.setChecked(true);
        }
        else if (spManager.isNativeUsbCommunication()) {
            radioNativeUsbCommunication.setChecked(true);
        }
        else if (spManager.isEscNetworkCommunication()) {
            radioNetworkCommunication.setChecked(true);
        }
        else if (spManager.isNativeNetworkCommunication()&& !spManager.isNativeNetworkManagerCommunication()) {
            radioNetworkCommunicationNative.setChecked(true);
        }
        else if (spManager.isCloudCommunication()) {
            radioCloudCommunication.setChecked(true);
        }
        else if (spManager.isNoPrinting()) {
            radioNoPrinting.setChecked(true);
        }
        else if (spManager.isNativeNetworkCommunication() && spManager.isNativeNetworkManagerCommunication()) {
            radioNetworkNativeManager.setChecked(true);
        }
    }



    /**
     * Depending on user choice saves received printer option
     *
     * @param checkedId is given print mode
     */
    private void handlePrinterGroupChange(int checkedId)
    {
        // Saves the state of all ten options at once; with a radio group exactly one of them is
        // checked at this point.
        getViewModel().savePrinterType(radioTestPrinter.isChecked(), radioLocalPrinter.isChecked(),
                                       radioVirtualPrinter.isChecked(), radioUsbCommunication.isChecked(),
                                       radioNativeUsbCommunication.isChecked(), radioNetworkCommunication.isChecked(),
                                       radioNetworkCommunicationNative.isChecked(), radioCloudCommunication.isChecked(),
                                       radioNoPrinting.isChecked(),
                                       radioNetworkNativeManager.isChecked());

        // The closure requirement section depends on the printer mode, so its visibility is
        // recalculated after every save.
        getViewModel().setUpRequireClosureVisibility();

        // Native USB, native network and native network manager always use the external payment
        // terminal, so the box is hidden and the stored value forced to true.
        if(checkedId == R.id.radioNativeUsbCommunication
            || checkedId == R.id.radioNetworkCommunicationNative
           || checkedId == R.id.radioNetworkNativeManager
                ){
            checkBoxExternalPaymentTerminal.setVisibility(View.GONE);
            SPManager spManager = new SPManager(context);
            spManager.setExternalPaymentTerminal(true);
        }
        else {

            checkBoxExternalPaymentTerminal.setVisibility(View.VISIBLE);
        }


        // Modes that pair by serial number show the pairing controls; no printing, virtual, local,
        // native USB, test and native network manager hide them.
        switch(checkedId)
        {
            case R.id.radioNoPrinting:
            case R.id.radioVirtualPrint:
            case R.id.radioLocalPrinter:
            case R.id.radioNativeUsbCommunication:
            case R.id.radioTestPrinter:
            case R.id.radioNetworkNativeManager: {
                btnPairing.setVisibility(View.GONE);
                serialNumberLabel.setVisibility(View.GONE);
                imgScan.setVisibility(View.GONE);
                editPairingSn.setVisibility(View.GONE);
                break;
            }

            // The ESC/POS network case clears the serial-number error and then falls through into
            // default, which shows the pairing controls.
            case R.id.radioNetworkCommunicationEsc: editPairingSn.setError(null);
            default:{
                btnPairing.setVisibility(View.VISIBLE);
                serialNumberLabel.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.VISIBLE);
                editPairingSn.setVisibility(View.VISIBLE);
                break;
            }

        }


        // The IP address fields appear only for native network manager, matching the rule applied
        // when the screen was set up.
        if(checkedId == R.id.radioNetworkNativeManager){

            linLayPairingIp.setVisibility(View.VISIBLE);
            linLayPairingIpPort.setVisibility(View.VISIBLE);
            btnPairingSaveIpAddress.setVisibility(View.VISIBLE);
        }
        else {
            linLayPairingIp.setVisibility(View.GONE);
            linLayPairingIpPort.setVisibility(View.GONE);
            btnPairingSaveIpAddress.setVisibility(View.GONE);
        }


        SPManager spManager = new SPManager(context);
        // When the host activity is gone, the navigation and home-button updates are skipped, but
        // the settings below are still applied.
        Activity activity = getCurrentActivity();
    if(activity != null){
      NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
      if(navigationView != null){
          Menu nav_menu = navigationView.getMenu();
          // Navigation items are recalculated from the new preferences: closures, financial
          // operations and receipts are hidden in no printing mode.
          nav_menu.findItem(R.id.nav_send_location).setVisible(spManager.isSkLocalprintAndPortable());
          nav_menu.findItem(R.id.nav_parking_objects).setVisible(!spManager.isCheapVariantRestrictions());
          nav_menu.findItem(R.id.nav_closures).setVisible(! spManager.isNoPrinting());
          nav_menu.findItem(R.id.nav_financial).setVisible(! spManager.isNoPrinting());
          nav_menu.findItem(R.id.nav_receipts).setVisible(! spManager.isNoPrinting());
      }



       // The home screen buttons for financial operations, receipts and closures follow the same
       // no-printing rule when they exist in the current layout.
       RelativeLayout btnFinancialOperations = (RelativeLayout) activity.findViewById(R.id.btnFinancialOperations);
   if(btnFinancialOperations != null) {
       btnFinancialOperations.setVisibility(radioNoPrinting.isChecked() ? View.GONE : View.VISIBLE);
   }

    RelativeLayout btnReceipts = (RelativeLayout) activity.findViewById(R.id.btnReceipts);
    if(btnReceipts != null) {
        btnReceipts.setVisibility(radioNoPrinting.isChecked() ? View.GONE : View.VISIBLE);
    }

    RelativeLayout btnClosures = (RelativeLayout) activity.findViewById(R.id.btnClosures);
    if(btnClosures != null) {
        btnClosures.setVisibility(radioNoPrinting.isChecked() ? View.GONE : View.VISIBLE);
    }

    }

        // SK local printing shows the authority identification button, and the unblock button only
        // while a blocking reason is stored.
        if(spManager.isSKEnvironment() && radioLocalPrinter.isChecked()) {
            btnGetAuthIdent.setVisibility(radioLocalPrinter.isChecked() ? View.VISIBLE : View.GONE);
            btnUnblockFiService.setVisibility(spManager.getFskBlockingReason() != null ? View.VISIBLE : View.GONE);
        }
        else if(!spManager.isSKEnvironment() && radioLocalPrinter.isChecked()){

            spManager.setTerminalIPAddressCZE("127.0.0.1");
            spManager.setTerminalPortCZE(6090);

        }

        Toast.makeText(getActivity(),
                       R.string.settings_printer_settings_saved,
                       Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up full version starting button for demo mode
     */
    @Override
    public void setUpDemoMode()
    {
        // Demo mode shows the full-version section whose button asks the view model to start the
        // full version.
        linFullVersion.setVisibility(View.VISIBLE);
        btnStartFullVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getViewModel().startFullVersion();
            }
        });

        SPManager spManager = new SPManager(context);
        // In the SK environment demo mode forces and saves test printing and disables every
        // printer option and the pairing controls, so the printer mode cannot be changed.
        if (spManager.isSKEnvironment()) {
            radioTestPrinter.setChecked(true);
            getViewModel().saveTestPrinter(true);
            for (int i = 0; i < radioGroupPrinter.getChildCount(); i++) {
                radioGroupPrinter.getChildAt(i).setEnabled(false);
            }

            editPairingSn.setEnabled(false);
            btnPairing.setEnabled(false);
            imgScan.setVisibility(View.INVISIBLE);
            btnPairingSaveIpAddress.setEnabled(false);

        }

    }

    /**
     * Restarts whole application from home activity
     */
    @Override
    public void restartWholeApplication()
    {
        // Captures the activity before the delay so the runnable still has a context if the
        // fragment detaches in the meantime.
        final Context context = getActivity();
        Toast.makeText(context,R.string.settings_restarting_app,Toast.LENGTH_LONG).show();
        // The three second delay leaves the restart toast visible before the process ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mStartActivity = new Intent(context, LauncherActivity.class);
                int mPendingIntentId = 939;
                // FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier restart with
                // the same request code.
                PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The alarm launches LauncherActivity 100 ms after now; System.exit then ends the
                // process, so the launcher starts in a fresh process.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        }, 3000);

    }

    /**
     * Sets up device information like device id, branch, POS id information.
     */
    @Override
    public void setUpDeviceInformation()
    {
        // Each line is built from a format string resource with the stored value; the IP comes
        // from the current Ethernet address.
        SPManager spManager = new SPManager(getActivity());

        txtDeviceId.setText(getString(R.string.settings_configuration_deviceID, spManager.getDeviceId()));
        txtBranch.setText(getString(R.string.settings_configuration_branch, spManager.getShopId()));
        txtCashdesk.setText(getString(R.string.settings_configuration_cashdesk,spManager.getPosId()));
        txtPID.setText(getString(R.string.settings_configuration_PID,spManager.getPidKey()));
        txtIp.setText(getString(R.string.settings_configuration_IP, NetInfo.getEthernetIp()));

        // Three cases: no ICO shows the empty text, ICO without address shows the ICO only, and
        // ICO with address shows both.
        final String ico = spManager.getSettingsIco();
        if(TextUtils.isEmpty(ico)) {
            txtICO.setText(R.string.settings_configuration_ico_empty);
        } else {
            final String address = spManager.getSettingsAddress();
            if(TextUtils.isEmpty(address)) {
                txtICO.setText(getString(R.string.settings_configuration_ico, ico));
            }
            else{
                txtICO.setText(getString(R.string.settings_configuration_ico_with_address, ico, address));
            }
        }

    }

    @Override
    public void setUpDownloadConfigurationClickListener()
    {
        // Download buttons delegate to the view model, which reports progress and results back
        // through the IBaseSettingsView callbacks.
        btnGetConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                getViewModel().downloadConfiguration(getActivity());
            }
        });

        btnGetAuthIdent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                getViewModel().downloadAuthIdent(getActivity());
            }
        });

    }

    /**
     * Sets up view depending on cache state for default cashdesk view (favorites, keyboard) and for default camera (front, back)
     *
     * @param cashDeskView         represents cashdesk view, can be 1 for favorites or 0 for keyboard view
     * @param continuousScanner    determines if the camera scanner scans continuously
     * @param defaultScanDevice    represents current default camera (front or back)
     */
    @Override
    public void setUpViewStateAndChangeListener(int cashDeskView, boolean continuousScanner, DefaultScanDevice defaultScanDevice)
    {
        // Only 1 selects favorites; any other value, not just 0, selects the keyboard view.
        if (cashDeskView == 1) {
            radioDefaultFavorites.setChecked(true);
        } else {
            radioDefaultKeyboard.setChecked(true);
        }

        // A scan device other than front or back camera leaves both camera radios unchecked.
        radioDefaultFront.setChecked(defaultScanDevice == DefaultScanDevice.FRONT_CAMERA);
        radioDefaultBack.setChecked(defaultScanDevice == DefaultScanDevice.BACK_CAMERA);
        radioCameraSingle.setChecked(!continuousScanner);
        radioCameraContinuous.setChecked(continuousScanner);

        // Listeners are attached after the saved state is applied, so loading does not save or
        // show toasts; afterwards each change saves and confirms with a toast.
        radioGroupCashDeskView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch(checkedId)
                {
                    case R.id.radioDefaultFavorites:
                        getViewModel().saveDefaultCashDeskView(1);
                        break;
                    case R.id.radioDefaultKeyboard:
                        getViewModel().saveDefaultCashDeskView(0);
                        break;
                }

                Toast.makeText(getActivity(), R.string.settings_home_screen_saved,Toast.LENGTH_LONG).show();
            }
        });

        // save value of default camera to cache
        radioGroupCamera.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch(checkedId)
                {
                    case R.id.radioDefaultFront:
                        getViewModel().saveDefaultCamera(DefaultScanDevice.FRONT_CAMERA);
                        break;
                    case R.id.radioDefaultBack:
                        getViewModel().saveDefaultCamera(DefaultScanDevice.BACK_CAMERA);
                        break;
                }

                Toast.makeText(getActivity(), R.string.settings_camera_saved,Toast.LENGTH_LONG).show();
            }
        });

        radioGroupScanner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch(checkedId)
                {
                    case R.id.radioCameraSingle:
                        getViewModel().saveScannerType(false);
                        break;
                    case R.id.radioCameraContinuous:
                        getViewModel().saveScannerType(true);
                        break;
                }

                Toast.makeText(getActivity(), R.string.settings_camera_saved,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setupItemPrint() {
        SPManager spManager = new SPManager(getContext());
        int itemPrintType = spManager.getItemPrint();
        // 0 selects basic and 1 extended item printing; any other stored value leaves both
        // unchecked.
        switch (itemPrintType) {
            case 0:
                radioItemPrintBasic.setChecked(true);
                break;
            case 1:
                radioItemPrintExtended.setChecked(true);
                break;
        }
        radioGroupItemPrint.setOnCheckedChangeListener((group, checkedId) -> {
            // Saved directly to preferences without the view model: basic is stored as 0 and any
            // other checked option as 1.
            spManager.setItemPrint(checkedId == R.id.radioItemPrintBasic ? 0 : 1);
            Toast.makeText(getActivity(), R.string.settings_saved, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Sets up parking options according to the saved parking state and saves every change
     *
     * @param stateOfView is value of saved new parked receipt creation state
     */
    @Override
    public void setUpParkingView(int stateOfView, boolean displayItems)
    {
        // Stored states 1 to 4 select no name, enter name, choose name and no parking; an unknown
        // value falls back to no name.
        switch (stateOfView) {
            case 1:
                radioNoName.setChecked(true);
                break;
            case 2:
                radioEnterName.setChecked(true);
                break;
            case 3:
                radioChooseName.setChecked(true);


                // The display-items checkbox is shown only when the saved state is choose name,
                // with its stored value.
                showCheckBoxDisplayItems(displayItems);
                break;
            case 4:
                radioNoParking.setChecked(true);
                break;
            default:
                radioNoName.setChecked(true);
                break;
        }

        // save state
        receiptParking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Passes the checked radio's view id; the view model turns it into a parking state
                // and can show or hide the display-items box.
                getViewModel().saveParkingState(checkedId);

                Toast.makeText(getActivity(), R.string.settings_parking_saved,Toast.LENGTH_LONG).show();
            }
        });

        checkBoxDisplayItems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each change of the display-items box is sent straight to the view model.
                getViewModel().displayItemsChecked(isChecked);
            }
        });
    }

    /**
     * Sets button text and OnClickListener for create hotspot button
     */
    @Override
    public void setUpHotspotButton()
    {
        // check state of hotspot
        SPManager spManager = new SPManager(context);

        // The button text reflects the stored hotspot state before any tap.
        setupHotSpotButtonText(spManager);

        btnCreateHotspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                boolean state = spManager.getHotSpotEnabled();

                if (state) {
                    // turnOffWifiHotspot reports success, so the stored state becomes its
                    // negation: a successful turn-off stores false, a failed one keeps true.
                    boolean hotSpotEnabled = !getViewModel().turnOffWifiHotspot(context);
                    spManager.setHotSpotEnabled(hotSpotEnabled);
                } else {
                    // createHotspot reports whether the hotspot is now on, and that value is
                    // stored as is.
                    boolean hotSpotEnabled = getViewModel().createHotspot();
                    spManager.setHotSpotEnabled(hotSpotEnabled);
                }

                // The text is refreshed from the value just stored, so a failed toggle keeps the
                // old label.
                setupHotSpotButtonText(spManager);
            }
        });
    }

    /**
     * Chooses between the turn-off and turn-on labels from the stored flag.
     */
    private void setupHotSpotButtonText(SPManager spManager) {
        if (spManager.getHotSpotEnabled()) {
            btnCreateHotspot.setText(R.string.settings_turnOffHotspot);
        } else {
            btnCreateHotspot.setText(R.string.settings_turnOnHotspot);
        }
    }

    @Override
    public void startActionManageWriteSettings()
    {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI opens the system write-settings screen for this application only.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * Shows Toast
     *
     * @param amount represents resource id for toast text
     */
    @Override
    public void showToast(int amount)
    {
        Toast.makeText(getActivity(), amount, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows Toast
     *
     * @param msq represents String for toast text
     */
    @Override
    public void showToast(String msq){
        Toast.makeText(getActivity(), msq, Toast.LENGTH_LONG).show();
    }

    /**
     * Set up TCP POS pairing view
     */
    @Override
    public void setUpPairingView(String sn, String type, String port)
    {
        editPairingSn.setText(sn);
        editPairingType.setText(type);
        editPairingPort.setText(port);
        // A null or blank stored IP is shown as an empty field instead of the text "null".
        String ipCze = new SPManager((getActivity())).getTerminalIPAddressCZE();
        ipCze=  StringTools.isNullOrWhiteSpace(ipCze) ? "":ipCze;
        editPairingIpAddress.setText(ipCze);
        // The stored port is shown as text; concatenating with an empty string converts the int.
        editPairingIpPort.setText(""+new SPManager((getActivity())).getTerminalPortCZE());
        editPairingSn.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d(TAG,"beforeTextChanged "+s);
                // Records the text length before the edit so onTextChanged can tell typing from
                // deleting.
                getViewModel().setKeyDel(editPairingSn.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d(TAG,"onTextChanged "+s);
                int textLength = editPairingSn.getText().length();
                // Only growth is reformatted: dashes are removed, a dash is added after position 3
                // when more than three characters remain, and another after position 7 when the
                // result is longer than seven. Deleting resets the stored length to 0 instead.
                if (getViewModel().getKeyDel() < textLength ){
                    String replaceValue = editPairingSn.getText().toString().replace("-","");
                    if (replaceValue.length() >3) {
                        String usingReplaceString1 = getViewModel().addDash(replaceValue, 3);
                        String usingReplaceString2;
                        if(usingReplaceString1.length()>7) {
                             usingReplaceString2 = getViewModel().addDash(usingReplaceString1, 7);
                        }else{
                            usingReplaceString2 = usingReplaceString1;
                        }
                        // Setting the text starts the watcher again; the cursor is moved to the
                        // end so typing continues after the inserted dashes.
                        editPairingSn.setText(usingReplaceString2);
                        editPairingSn.setSelection(editPairingSn.getText().length());
                    }
                }else{
                    getViewModel().setKeyDel(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(TAG,"afterTextChanged "+s);

                  // Typing a serial number with no network type selected checks ESC/POS network
                  // communication, which fires the printer group listener and may save that mode
                  // or ask about parked receipts and closures.
                  if(s.length() > 0 && !radioCloudCommunication.isChecked() &&
                          !radioNetworkCommunication.isChecked() && !radioNetworkCommunicationNative.isChecked()){

                      radioNetworkCommunication.setChecked(true);
                  }


            }
        });
    }

    @Override
    public void setUpPairingListener()
    {
        btnPairing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                boolean communicationTypeNetworkESCPos = radioNetworkCommunication.isChecked();
                boolean communicationTypeNetworkNative = radioNetworkCommunicationNative.isChecked();
                boolean communicationTypeCloudWbSocket = radioCloudCommunication.isChecked();
                // Pairing requires ESC/POS network, native network or cloud communication; any
                // other mode shows the select-network error on the serial field.
                if(communicationTypeNetworkESCPos  || communicationTypeNetworkNative || communicationTypeCloudWbSocket ){
                    editPairingSn.setError(null);
                } else {
                    //Error:must choose option
                    editPairingSn.setError(getString(R.string.settings_select_network_communication));
                    return;
                }
                String sn = editPairingSn.getText().toString();
                // An empty serial number stops pairing with a required-field error.
                if(sn.isEmpty())
                {
                    editPairingSn.setError(getString(R.string.settings_pairing_serial_number_required));
                    return;
                }
                String type = editPairingType.getText().toString();
                String port = editPairingPort.getText().toString();
                if(communicationTypeNetworkESCPos  || communicationTypeNetworkNative) {
                    // Network pairing passes 12 for ESC/POS and 13 for native network to the view
                    // model; cloud pairing goes to the subclass.
                    getViewModel().pairViaNetwork(sn, communicationTypeNetworkESCPos ? 12:13);
                } else {
                    pairViaCloud(sn, type, port);
                }
            }
        });

        btnPairingSaveIpAddress.setOnClickListener(v ->{

            // The address and port are saved independently, each only when its field is not empty,
            // and each case shows its own toast.
            if (editPairingIpAddress.getText().length() > 0) {
                Utils.setPrinterIP(getActivity(), editPairingSn.getText().toString());
                new SPManager(getActivity()).setTerminalIPAddressCZE(editPairingIpAddress.getText().toString());

                Toast.makeText(getActivity(), "IP saved",Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), "Enter correct IP",Toast.LENGTH_SHORT).show();
            }

            if (editPairingIpPort.getText().length() > 0) {
                Utils.setPrinterPort(getActivity(), editPairingIpPort.getText().toString());
                // Integer.valueOf throws on text that is not a whole number, which would end the
                // handler after the IP has already been saved.
                new SPManager(getActivity()).setTerminalPortCZE(Integer.valueOf(editPairingIpPort.getText().toString()));
                Toast.makeText(getActivity(), "PORT saved",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Enter correct port number",Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void setUpScanListener()
    {

        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Devices without a camera get a toast; otherwise the camera permission is checked
                // and the scanner starts right away or after a grant.
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Camera permission has not been granted yet. Request it directly.


                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSIONS_REQUEST_CAMERA);
                    } else {
                        Intent mStartActivity = new Intent(getActivity(), QRScannerActivity.class);
                        startActivityForResult(mStartActivity, QR_SCANNER_REQUEST);
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.common_error_no_camera_available, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setUpSummariesView()
    {
        final SPManager spManager = new SPManager(getContext());
        // A stored value of 0 means the summaries dialog is not shown; any other value is the
        // display time in seconds and fills the time field.
        if (spManager.displaySummariesDialog() == 0) {
            radioNotShow.setChecked(true);
        } else {
            radioHide.setChecked(true);
            editSummariesTime.setText(String.valueOf(spManager.displaySummariesDialog()));
        }

        radioNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both radios are set by hand before saving so saveSummaries reads a consistent
                // choice.
                radioHide.setChecked(false);
                radioNotShow.setChecked(true);
                saveSummaries(spManager);
            }
        });

        radioHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                radioNotShow.setChecked(false);
                radioHide.setChecked(true);
                saveSummaries(spManager);
            }
        });

    }

    private void saveSummaries(SPManager spManager)
    {
        // for 0 do not display and save time directly in seconds
        if (radioNotShow.isChecked()) {
            spManager.setDisplaySummariesDialog(0);
            Toast.makeText(getActivity(), R.string.settings_summaries_dialog_dph_save, Toast.LENGTH_LONG).show();
        } else {
            String seconds = editSummariesTime.getText().toString();
            // A blank time field cannot be saved; the choice reverts to not showing and an error
            // toast appears.
            if (seconds.trim().length() > 0) {
                // The field must contain a whole number, since Integer.parseInt throws on any
                // other text.
                spManager.setDisplaySummariesDialog(Integer.parseInt(seconds));
                Toast.makeText(getActivity(), R.string.settings_summaries_dialog_dph_save, Toast.LENGTH_LONG).show();
            } else {
                radioHide.setChecked(false);
                radioNotShow.setChecked(true);
                Toast.makeText(getActivity(), R.string.settings_summaries_dialog_dph_error, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Called with the code entered in the pairing dialog; only a match with the new PIN stores the
     * pairing data, otherwise a PIN mismatch report is shown.
     */
    public void doPositiveClickInPairingDialog(String code, String newPin, String ip) {
        SPManager spManager = new SPManager(getActivity());
        if (code.equals(newPin)) {
            // Cloud pairing stores the serial number, type and port; ESC/POS or native network
            // pairing stores the serial number and the terminal IP.
            if (spManager.isCloudCommunication()) {
                Utils.setPrinterIP(getActivity(), editPairingSn.getText().toString());
                Utils.setPrinterType(getActivity(), editPairingType.getText().toString());
                Utils.setPrinterPort(getActivity(), editPairingPort.getText().toString());
            } else if (spManager.isEscNetworkCommunication() || spManager.isNativeNetworkCommunication()) {
                if (ip == null) {
                    // Without an IP, network pairing stops here, so neither data nor the success
                    // report is shown.
                    return;
                }
                Utils.setPrinterIP(getActivity(), editPairingSn.getText().toString());
                spManager.setTerminalIPAddressCZE(ip);
            }
            DialogFragment reportDialog = ReportDialogFragment.newInstance(R.string.global_alert,
                    R.string.settings_pairing_success);
            // Non-cancelable, so the user must acknowledge the report with its button.
            reportDialog.setCancelable(false);
            reportDialog.show(getFragmentManager(), "ReportDialogFragment");
        } else {
            DialogFragment reportDialog = ReportDialogFragment.newInstance(R.string.global_alert,
                    R.string.settings_pairing_pin_missmatch);
            reportDialog.setCancelable(false);
            reportDialog.show(getFragmentManager(), "ReportDialogFragment");
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void showProgress(int finalContent) {
        // A visible dialog is kept as is, so repeated calls do not stack progress dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Indeterminate and non-cancelable; it only closes through hideProgress or onDestroyView.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content(finalContent)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgress() {
        // A cancelled dialog is skipped; with cancelable false this only matters for dismissals
        // through other paths.
        if (progressDialog != null && !progressDialog.isCancelled()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showPairErrorDialog(int finalContent) {
        if (pairErrorDialog != null && pairErrorDialog.isShowing()) {
            return;
        }
        // The dialog is built directly on the main looper; other threads repost the call to the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pairErrorDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.global_alert)
                    .content(R.string.settings_pairing_error_no_response)
                    .cancelable(false)
                    .positiveText(R.string.common_ok)
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            // The view model decides what happens after the user acknowledges the
                            // pairing error.
                            getViewModel().pairErrorDialogClicked();
                        }
                    })
                    .show();
        } else {
            // dialogs have to be shown on the UI thread
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reposted call runs this method again on the UI thread, so the
                    // already-showing check applies again there.
                    showPairErrorDialog(finalContent);
                }
            });
        }
    }

    @Override
    public void hidePairErrorDialog() {
        if (pairErrorDialog != null && !pairErrorDialog.isCancelled()) {
            pairErrorDialog.dismiss();
        }
    }

    @Override
    public void showConfirmPairingDialogFragment(String newPin, String ipFinal) {
        // Same thread rule as the pairing error dialog: off the main looper the call is reposted
        // to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DialogFragment confirmDialog = ConfirmPairingDialogFragment.newInstance(newPin, ipFinal);
            confirmDialog.setCancelable(false);
            confirmDialog.show(getFragmentManager(), ConfirmPairingDialogFragment.TAG);
        } else {
            // dialogs have to be shown on the UI thread
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showConfirmPairingDialogFragment(newPin, ipFinal);
                }
            });
        }
    }

    @Override
    public void showRequireClosureView() {
        // Returns early when already visible, so repeated calls do not restart the fade-in.
        if (linClosure.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fast_fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set when the animation starts, so the section fades in instead of
                // appearing after the animation.
                linClosure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        linClosure.startAnimation(fadeIn);
    }

    @Override
    public void hideRequireClosureView() {
        // Returns early when not visible, so a hidden section is not animated again.
        if (linClosure.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fast_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set to GONE only when the fade-out ends, so the section stays in
                // place while it fades.
                linClosure.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        linClosure.startAnimation(fadeOut);
    }

    @Override
    public void setUpOrderView(int orderStatus, int bonPrinter) {
        // Order status 10, 20 and 30 select not printed, printed only when added and printed only
        // when issued; other values leave none checked.
        switch (orderStatus) {
            case 10:
                radioNotPrint.setChecked(true);
                break;
            case 20:
                radioPrintedOnlyAdded.setChecked(true);
                break;
            case 30:
                radioPrintedOnlyIssued.setChecked(true);
                break;
        }

        // Printer type 0 selects the first printer-type radio and any other value the second.
        if (bonPrinter == 0) {
            radioEpson.setChecked(true);
        } else {
            radioFiskalPro.setChecked(true);
        }

        radioGroupPrinterType.setOnCheckedChangeListener((group, checkedId) -> {
            // Passes the checked radio id; the view model maps it to a printer type.
            getViewModel().setBonPrinterType(checkedId);
            Toast.makeText(getActivity(), R.string.settings_order_saved, Toast.LENGTH_LONG).show();
        });

        radioGroupNonFiscalDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getViewModel().saveOrderStatus(checkedId);
                Toast.makeText(getActivity(), R.string.settings_order_saved, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void downloadParkedDocumentsWithRoute() {
        final SPManager spManager = new SPManager(getContext());
        String[] myInputHistory = spManager.getExtDocsRouteInputHistory();
        String myItems = "";
        // Joins the route history into one quoted, space-separated string only for the log line
        // below.
        for (int i = 0; i < myInputHistory.length; i++) {
            myItems += "'" + myInputHistory[i] + "' ";
        }
        Log.i("MY_ARRAY", myItems);
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getContext().getString(R.string.settings_distribution));
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_route_input,
                null, false);
        final AutoCompleteTextView input = viewInflated.findViewById(R.id.input);
        final String savedDesignation = spManager.getExtDocsDesignation();
        // A saved designation is pre-filled so the last route can be confirmed without typing.
        if (!TextUtils.isEmpty(savedDesignation)) {
            input.setText(savedDesignation);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, myInputHistory);
        // With threshold 1, suggestions from the route history appear after the first typed
        // character.
        input.setThreshold(1);
        input.setAdapter(adapter);
        alert.setView(viewInflated);
        alert.setPositiveButton(R.string.common_confirm, (dialog, whichButton) -> {

            // The keyboard is hidden before the dialog closes so it does not stay on screen
            // afterwards.
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

            dialog.dismiss();
            final String designation = input.getText().toString();
            // The designation is saved and added to the history before the download, so it is
            // pre-filled and suggested next time.
            spManager.setExtDocsDesignation(designation);
            spManager.addExtDocsRouteInputHistory(designation);
            getViewModel().downloadParkedDocuments(designation);
        });
        alert.setNegativeButton(R.string.common_cancel, (dialog, whichButton) -> {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            dialog.cancel();
        });
        alert.setCancelable(false);
        alert.show();
        // Focuses the input and forces the soft keyboard open so the user can type right away.
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void askProductsMergeOrReplace(List<ParkedDocumentResponse> parkedDocuments,
                                          List<Receipt> localParkedDocuments) {

        // The message reports how many documents were downloaded and how many parked documents
        // exist locally.
        UIUtils.showDialog(getContext(),
                getString(R.string.existing_documents),
                String.format(getString(R.string.downloaded_documents_conflict_question), parkedDocuments.size(),
                        localParkedDocuments.size()),
                getString(R.string.common_merge),
                getString(R.string.common_replace),
                getString(R.string.common_cancel),
                (dialog, which) -> getViewModel().prepareParkedDocuments(parkedDocuments, localParkedDocuments, true),
                (dialog, which) -> getViewModel().prepareParkedDocuments(parkedDocuments, localParkedDocuments, false),
                (dialog, which) -> getViewModel().prepareParkedDocuments(null, null, false),
                false, null);
    }

    @Override
    public void setUpNonFiscalAddressViewAndListener(String address)
    {
        // Fills the field with the saved address; nothing is saved until the button is pressed.
        editAddress.setText(address);

        btnSaveNonFiscalAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final String address = editAddress.getText().toString();
                getViewModel().saveNonFiscalAddress(address);

                // A non-empty address creates or updates printer configuration 1 with that address
                // and port 9100; an empty address removes configuration 1.
                if((address != null) && (!address.isEmpty())) {
                    PrinterConfigurationEntity printerConfig = new PrinterConfigurationEntity("EPSON",1,address,9100);
                    printViewModel.insertOrUpdatePrinterConfiguration(printerConfig);
                } else
                {
                    printViewModel.removePrinterConfig(1L);
                }


                Toast.makeText(getActivity(), R.string.settings_order_saved,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showCheckBoxDisplayItems(boolean checked)
    {
        // Shows the box and sets its value in one step, so the view never shows a stale state.
        checkBoxDisplayItems.setVisibility(View.VISIBLE);
        checkBoxDisplayItems.setChecked(checked);
    }

    @Override
    public void hideCheckBoxDisplayItems()
    {
        checkBoxDisplayItems.setVisibility(View.GONE);
    }

    @Override
    public void setupAfterTransactionText(String text1, String text2) {
        View rootView = getView();
        SPManager spManager = new SPManager(getContext());
        editTextAfterTransaction1.setText(text1);
        editTextAfterTransaction2.setText(text2);
        // Without a view the texts are still filled, but no save handler is attached.
        if (rootView != null) {
            rootView.findViewById(R.id.btnSaveTextsAfterTransaction).setOnClickListener(v -> {
                spManager.setAfterTransactionText1(editTextAfterTransaction1.getText().toString());
                spManager.setAfterTransactionText2(editTextAfterTransaction2.getText().toString());
                Toast.makeText(getActivity(), R.string.settings_saved, Toast.LENGTH_LONG).show();
            });
        }
    }

    @Override
    public void setupServer() {
        SPManager spManager = new SPManager(getContext());
        // The initial choice follows a fixed order: local server, then remote master, then mobile
        // waiter, otherwise none.
        if (spManager.isLocalServerEnabled()) {
            radioItemServerLocal.setChecked(true);
        } else if (spManager.isMasterEnabled()) {
            radioItemServerRemote.setChecked(true);
        } else if (spManager.isWaiterEnabled()) {
            radioItemMobileWaiter.setChecked(true);
        } else {
            radioItemServerNone.setChecked(true);
        }

        // The application is taken only when an activity and its application exist; without one,
        // saving skips rebuilding the server capabilities.
        final AldaTraApplication application = getActivity() != null && getActivity().getApplication() != null
                ? (AldaTraApplication) getActivity().getApplication() : null;

        // Applies the visibility rules for the saved choice right away, because the group listener
        // below only reacts to later changes.
        switch (radioGroupServerSettings.getCheckedRadioButtonId()) {
            case R.id.radioItemMobileWaiter:
                remoteServerSettings.setVisibility(View.GONE);
                etLocalServerPort.setVisibility(View.GONE);
                mobileWaiterSettings.setVisibility(View.VISIBLE);
                etMobileWaiterAddress.setText(spManager.getWaiterIp());
                etMobileWaiterPort.setText(String.valueOf(spManager.getWaiterPort()));
                etMobileWaiterUsername.setText(spManager.getWaiterUsername());
                etMobileWaiterPassword.setText(spManager.getWaiterPassword());
                // The snapshot is taken only when waiter mode is shown on setup, so later edits to
                // these fields can be detected on save.
                waiterServerSettingsStr = getWaiterServerSerttingsStr();
                linLayParking.setVisibility(View.GONE);
                break;
            case R.id.radioItemServerLocal:
                remoteServerSettings.setVisibility(View.GONE);
                etLocalServerPort.setVisibility(View.VISIBLE);
                etLocalServerPort.setText(String.valueOf(spManager.getLocalServerPort()));
                mobileWaiterSettings.setVisibility(View.GONE);
                linLayParking.setVisibility(View.GONE);
                break;
            case R.id.radioItemServerNone:
                remoteServerSettings.setVisibility(View.GONE);
                etLocalServerPort.setVisibility(View.GONE);
                mobileWaiterSettings.setVisibility(View.GONE);
                // The parking section appears only with no server mode, and even then not under
                // the cheap variant restrictions.
                if (spManager.isCheapVariantRestrictions()) {
                    linLayParking.setVisibility(View.GONE);
                    break;
                }
                linLayParking.setVisibility(View.VISIBLE);
                break;
            case R.id.radioItemServerRemote:
                remoteServerSettings.setVisibility(View.VISIBLE);
                etLocalServerPort.setVisibility(View.GONE);
                etRemoteServerAddress.setText(spManager.getMasterIp());
                etRemoteServerPort.setText(String.valueOf(spManager.getMasterPort()));
                mobileWaiterSettings.setVisibility(View.GONE);
                linLayParking.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Repeats the setup rules for each new choice, except that choosing waiter mode here does
        // not refresh the settings snapshot.
        radioGroupServerSettings.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioItemMobileWaiter:
                    remoteServerSettings.setVisibility(View.GONE);
                    etLocalServerPort.setVisibility(View.GONE);
                    mobileWaiterSettings.setVisibility(View.VISIBLE);
                    etMobileWaiterAddress.setText(spManager.getWaiterIp());
                    etMobileWaiterPort.setText(String.valueOf(spManager.getWaiterPort()));
                    etMobileWaiterUsername.setText(spManager.getWaiterUsername());
                    etMobileWaiterPassword.setText(spManager.getWaiterPassword());
                    linLayParking.setVisibility(View.GONE);
                    break;
                case R.id.radioItemServerLocal:
                    remoteServerSettings.setVisibility(View.GONE);
                    etLocalServerPort.setVisibility(View.VISIBLE);
                    etLocalServerPort.setText(String.valueOf(spManager.getLocalServerPort()));
                    mobileWaiterSettings.setVisibility(View.GONE);
                    linLayParking.setVisibility(View.GONE);
                    break;
                case R.id.radioItemServerNone:
                    remoteServerSettings.setVisibility(View.GONE);
                    etLocalServerPort.setVisibility(View.GONE);
                    mobileWaiterSettings.setVisibility(View.GONE);
                    if (spManager.isCheapVariantRestrictions()) {
                        linLayParking.setVisibility(View.GONE);
                        break;
                    }
                    linLayParking.setVisibility(View.VISIBLE);
                    break;
                case R.id.radioItemServerRemote:
                    remoteServerSettings.setVisibility(View.VISIBLE);
                    etLocalServerPort.setVisibility(View.GONE);
                    etRemoteServerAddress.setText(spManager.getMasterIp());
                    etRemoteServerPort.setText(String.valueOf(spManager.getMasterPort()));
                    mobileWaiterSettings.setVisibility(View.GONE);
                    linLayParking.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });

        // The save button is wired only when the view exists.
        if (getView() != null) {
            getView().findViewById(R.id.btnSaveServerSettings).setOnClickListener(v -> {
                // Publishes a master connection event on the bus before anything is saved.
                RxBus.publish(0, new MasterConnectionEvent(true));
                // The checked id is read once here, and every decision below compares it with the
                // flags still saved from the last save. Both the receipt deletion decision and
                // reloadConfiguration must be computed above the switch, because the switch rewrites
                // isWaiterEnabled and the comparison would then see the new state. Example: with
                // waiter mode saved and Local server now checked, reloadConfiguration is true
                // through its second clause.
                int checkedId = radioGroupServerSettings.getCheckedRadioButtonId();
                // leaving mobile waiter mode drops local receipts
                boolean deleteReceipts = checkedId != R.id.radioItemMobileWaiter && spManager.isWaiterEnabled();
                // configuration is downloaded again when mobile waiter mode or its settings change
                boolean reloadConfiguration = (!spManager.isWaiterEnabled() && checkedId == R.id.radioItemMobileWaiter)
                        || (spManager.isWaiterEnabled() && checkedId != R.id.radioItemMobileWaiter)
                        || (spManager.isWaiterEnabled() && !waiterServerSettingsStr.equals(getWaiterServerSerttingsStr()));
                // Each mode validates its own fields first; an invalid value shows an error and
                // returns before any flag is changed.
                switch (checkedId) {
                    case R.id.radioItemMobileWaiter:
                        try {
                            String ip = etMobileWaiterAddress.getText().toString().trim();
                            if (!ip.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")) {
                                new ErrorDialog(getContext(), R.string.common_error,
                                        R.string.settings_server_error_invalid_master_server_ip).show();
                                return;
                            }
                            // An empty or non-numeric port throws NumberFormatException, which is
                            // caught below and shown as an invalid port error.
                            int port = Integer.parseInt(etMobileWaiterPort.getText().toString());
                            // Ports from 0 to 65535 are accepted; a parsed value outside that
                            // range shows the range toast and returns.
                            if (port <= 65535 && port >= 0) {
                                spManager.setLocalServerEnabled(false);
                                spManager.setMasterEnabled(false);
                                spManager.setWaiterEnabled(true);
                                spManager.setWaiterPort(port);
                                spManager.setWaiterUsername(etMobileWaiterUsername.getText().toString().trim());
                                spManager.setWaiterPassword(etMobileWaiterPassword.getText().toString().trim());
                                spManager.setWaiterIp(ip);
                                // A valid waiter save turns off the other two server flags, stores
                                // the waiter connection and sets the default parking type to 3;
                                // the local and remote modes also set it.
                                Utils.setDefaultParkingType(getContext(), 3);
                                break;
                            }
                            Toast.makeText(getActivity(), R.string.settings_server_error_invalid_port_range, Toast.LENGTH_LONG).show();
                            return;
                        } catch (NumberFormatException e) {
                            Logger.e(e);
                            new ErrorDialog(getContext(), R.string.common_error,
                                    R.string.settings_server_error_invalid_master_server_port).show();
                            return;
                        }
                    case R.id.radioItemServerLocal:
                        try {
                            int port = Integer.parseInt(etLocalServerPort.getText().toString());
                            if (port <= 65535 && port >= 0) {
                                spManager.setLocalServerEnabled(true);
                                spManager.setMasterEnabled(false);
                                spManager.setLocalServerPort(port);
                                spManager.setWaiterEnabled(false);
                                Utils.setDefaultParkingType(getContext(), 3);
                                break;
                            }
                            Toast.makeText(getActivity(), R.string.settings_server_error_invalid_port_range, Toast.LENGTH_LONG).show();
                            return;
                        } catch (NumberFormatException e) {
                            Logger.e(e);
                            new ErrorDialog(getContext(), R.string.common_error,
                                    R.string.settings_server_error_invalid_local_server_port).show();
                            return;
                        }
                    // No server mode turns off all three flags and needs no validation.
                    case R.id.radioItemServerNone:
                        spManager.setLocalServerEnabled(false);
                        spManager.setMasterEnabled(false);
                        spManager.setWaiterEnabled(false);
                        break;
                    case R.id.radioItemServerRemote:
                        try {
                            String ip = etRemoteServerAddress.getText().toString().trim();
                            if (!ip.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")) {
                                new ErrorDialog(getContext(), R.string.common_error,
                                        R.string.settings_server_error_invalid_master_server_ip).show();
                                return;
                            }
                            int port = Integer.parseInt(etRemoteServerPort.getText().toString());
                            if (port <= 65535 && port >= 0) {
                                spManager.setLocalServerEnabled(false);
                                spManager.setMasterEnabled(true);
                                spManager.setMasterPort(port);
                                spManager.setMasterIp(ip);
                                spManager.setWaiterEnabled(false);
                                Utils.setDefaultParkingType(getContext(), 3);
                                break;
                            }
                            Toast.makeText(getActivity(), R.string.settings_server_error_invalid_port_range, Toast.LENGTH_LONG).show();
                            return;
                        } catch (NumberFormatException e) {
                            Logger.e(e);
                            new ErrorDialog(getContext(), R.string.common_error,
                                    R.string.settings_server_error_invalid_master_server_port).show();
                            return;
                        }
                    default:
                        break;
                }

                // Deleting receipts happens only after the new flags are stored; a validation
                // error returns earlier and keeps them.
                if (deleteReceipts) {
                    DBUtils.deleteReceipts(context);
                }

                // Server capabilities are stopped and rebuilt from the flags just saved. A
                // BindException still reports the settings as saved, but it returns before the
                // reload or restart. Any other IOException is logged, reported as an error and
                // also returns.
                if (application != null) {
                    application.stopAll();
                    try {
                        // Rebuilds the server capabilities from the flags just stored, after
                        // stopAll has stopped the previous ones.
                        application.handleServerCapabilities(spManager);
                    } catch (IOException e) {
                        if (e instanceof BindException) {
                            Toast.makeText(getActivity(), R.string.settings_saved, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Logger.e(e);
                        Toast.makeText(getActivity(), R.string.common_error, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                Toast.makeText(getActivity(), R.string.settings_saved, Toast.LENGTH_LONG).show();
                // A reload refreshes the waiter snapshot and downloads configuration; otherwise
                // the whole application restarts to apply the new server mode.
                if (reloadConfiguration) {
                    waiterServerSettingsStr = getWaiterServerSerttingsStr();
                    getViewModel().downloadConfiguration(getActivity());
                } else {
                    restartWholeApplication();
                }
            });
        }
    }

    /**
     * Shows a PIN pad and reports through pinSecureListener whether the entered PIN equals PIN. An
     * incomplete submit and cancelling the dialog both report false.
     */
    public void pinProtect(String PIN, PinSecureListener pinSecureListener){
            // A pad that is already showing blocks a second one, so only one result is delivered
            // per visible pad.
            if(dialog != null && dialog.isShowing()) return;
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_pinpad);
            PinPadView pinPadView = dialog.findViewById(R.id.pinpadView);
            pinPadView.setOnSubmitListener(new PinPadView.OnSubmitListener() {
                @Override
                public void onCompleted(String pin) {
                    fadeoutPinDialog(dialog);
                    // The fade-out starts before the result is reported; the dialog is dismissed
                    // when the 500 ms animation ends.
                    pinSecureListener.onPinEntry(PIN.equals(pin));
                }

                @Override
                public void onIncompleteSubmit(String pin) {
                    fadeoutPinDialog(dialog);
                    pinSecureListener.onPinEntry(false);
                }

            });
            // Back or outside cancellation reports false, so the caller always gets a result.
            dialog.setOnCancelListener(dialog -> pinSecureListener.onPinEntry(false));
            dialog.show();
    }


    private void fadeoutPinDialog(Dialog dialog) {
        // Scales the dialog window from 1 to 3 times its size while fading alpha from 1 to 0, so
        // the pad appears to grow and vanish.
        final ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                dialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 3f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 3f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        );
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal happens only when the animation ends, keeping the dialog attached
                // while it animates.
                dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.setDuration(500);
        oa.start();
    }

    /**
     * Loads the stored inactivity state and interval into the section; the radio group only
     * updates the selected choice and the save button stores it and starts or stops the timer.
     */
    private void setupInactivitySection() {
        isInactivityEnabled = spManager.getInactivityEnabled();
        RadioGroup inactivityRG = getView().findViewById(R.id.inactivityRG);
        EditText inactivityIntervalET = getView().findViewById(R.id.inactivityIntervalET);
        RadioButton inactivityEnabledRB = getView().findViewById(R.id.inactivityEnabledRB);
        RadioButton inactivityDisabledRB = getView().findViewById(R.id.inactivityDisabledRB);
        Button inactivitySaveB = getView().findViewById(R.id.inactivitySaveB);
        inactivityIntervalET.setText(String.valueOf(spManager.getInactivityInterval()));
        // Saving stores the enabled flag first; the interval is stored and the timer restarted
        // only when enabled and the interval field is not empty.
        inactivitySaveB.setOnClickListener(v -> {
            spManager.setInactivityEnabled(isInactivityEnabled);
            if (isInactivityEnabled) {
                if (getContext() != null) {
                    CharSequence intervalText = inactivityIntervalET.getText();
                    if (!String.valueOf(intervalText).equals("")) {
                        // The field must hold a whole number, since Integer.parseInt throws on any
                        // other text.
                        int interval = Integer.parseInt(intervalText.toString());
                        spManager.setInactivityInterval(interval);
                        if (getContext() != null) {
                            InactivityUtils.INSTANCE.turnOnTimer(getContext(), interval);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.settings_inactivity_save_error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Disabling stops the inactivity timer without touching the stored interval.
                InactivityUtils.INSTANCE.turnOffTimer();
            }
            Toast.makeText(getContext(), R.string.settings_inactivity_saved, Toast.LENGTH_SHORT).show();
        });
        // The listener is attached before the radios are checked below, so setting them fires it
        // and keeps isInactivityEnabled and the field's visibility in step with the stored value.
        inactivityRG.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.inactivityDisabledRB) {
                isInactivityEnabled = false;
                inactivityIntervalET.setVisibility(View.GONE);
            } else {
                isInactivityEnabled = true;
                inactivityIntervalET.setVisibility(View.VISIBLE);
            }
        });
        inactivityEnabledRB.setChecked(isInactivityEnabled);
        inactivityDisabledRB.setChecked(!isInactivityEnabled);
        inactivityIntervalET.setVisibility(isInactivityEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the stored receipt copy mode and delay; the radio group only changes the selected mode
     * and the save button writes it.
     */
    private void setupReceiptCopyPrint() {
        receiptCopySetting = spManager.getReceiptCopy();
        EditText receiptCopyIntervalET = getView().findViewById(R.id.receiptCopyIntervalET);
        RadioGroup receiptCopyRG = getView().findViewById(R.id.receiptCopyRG);
        RadioButton noCopyRB = getView().findViewById(R.id.noCopyRB);
        RadioButton askCopyRB = getView().findViewById(R.id.askCopyRB);
        RadioButton automaticCopyRB = getView().findViewById(R.id.automaticCopyRB);
        Button receiptCopySaveB = getView().findViewById(R.id.receiptCopySaveB);
        receiptCopyIntervalET.setText(String.valueOf(spManager.getReceiptCopyDelay()));
        // The mode is stored on every save; the delay is read and stored only for automatic copy,
        // and only when the field is not empty.
        receiptCopySaveB.setOnClickListener(v -> {
            spManager.setReceiptCopy(receiptCopySetting);
            if (receiptCopySetting == SPManager.ReceiptCopy.AUTOMATIC_COPY) {
                CharSequence delayText = receiptCopyIntervalET.getText();
                if (!String.valueOf(delayText).equals("")) {
                    // The delay field must hold a whole number, since Integer.parseInt throws on
                    // any other text.
                    int delay = Integer.parseInt(delayText.toString());
                    spManager.setReceiptCopyDelay(delay);
                } else {
                    UIUtils.showSnackbar(getView(), R.string.settings_receipt_copy_save_error, -1, 1);
                }
            }
            UIUtils.showSnackbar(getView(), R.string.settings_receipt_copy_saved, -1, 1);
        });
        // No copy and ask for copy hide the delay field; automatic copy shows it.
        receiptCopyRG.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.noCopyRB) {
                receiptCopySetting = SPManager.ReceiptCopy.NO_COPY;
                receiptCopyIntervalET.setVisibility(View.GONE);
            } else if (checkedId == R.id.askCopyRB) {
                receiptCopySetting = SPManager.ReceiptCopy.ASK_FOR_COPY;
                receiptCopyIntervalET.setVisibility(View.GONE);
            } else {
                receiptCopySetting = SPManager.ReceiptCopy.AUTOMATIC_COPY;
                receiptCopyIntervalET.setVisibility(View.VISIBLE);
            }
        });
        // The listener is already attached, so checking the stored mode fires it once more,
        // setting the same mode and the matching field visibility.
        noCopyRB.setChecked(receiptCopySetting == SPManager.ReceiptCopy.NO_COPY);
        askCopyRB.setChecked(receiptCopySetting == SPManager.ReceiptCopy.ASK_FOR_COPY);
        automaticCopyRB.setChecked(receiptCopySetting == SPManager.ReceiptCopy.AUTOMATIC_COPY);
        receiptCopyIntervalET.setVisibility(receiptCopySetting == SPManager.ReceiptCopy.AUTOMATIC_COPY ? View.VISIBLE : View.GONE);
    }

    private String getWaiterServerSerttingsStr() {
        String ip = etMobileWaiterAddress.getText().toString();
        String prt = etMobileWaiterPort.getText().toString();
        String usr = etMobileWaiterUsername.getText().toString();
        String pwd = etMobileWaiterPassword.getText().toString();
        return ip.concat(prt).concat(usr).concat(pwd);
    }
}
