/*
 * Decides where the app goes at launch. It first checks for a blocking app operation, then asks
 * for missing permissions, may send a changed serial number to the server, reconciles stored
 * settings with the activation file, and finally starts the next screen and finishes. Control runs
 * onCreate → initLauncherActivity → requestPermissions → initFlowProcedures →
 * initFlowProceduresInner → completeInit, and both the permission-screen result and the
 * serial-number listener re-enter this chain. SPManager holds the shared state that the steps read
 * and write (first run, demo, device id, pid, environment), so the order of writes matters. On a
 * first run, initFlowProceduresInner may re-post itself every second until the view model reports
 * the serial number as initialized.
 */
package com.zallador.a3pos.screens.launcher;

import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.ActivationInfo;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.LoginActivity;
import com.zallador.a3pos.activation.ModeChoiceActivity;
import com.zallador.a3pos.activation.RequestActivationSuccessActivity;
import com.zallador.a3pos.activation.SelectionEnvironmentActivity;
import com.zallador.a3pos.api.models.UpdateSerialNumberModel;
import com.zallador.a3pos.api.network.UpdateSerialNumberAsyncTask;
import com.zallador.a3pos.api.network.exceptions.NoContentException;
import com.zallador.a3pos.api.network.exceptions.NotAllowedException;
import com.zallador.a3pos.api.network.interfaces.UpdateSerialNumberListener;
import com.zallador.a3pos.manager.portal.update.domain.IsAppOperationInProgressBlockingUseCase;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType;
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.common.BuildKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.PermissionRequestActivity;
import sk.aldatra.utils.PermissionUtils;

@AndroidEntryPoint(AppCompatActivity.class)
public class LauncherActivity extends Hilt_LauncherActivity {
    /**
     * Demo device ids, chosen by setupAsDemo. initFlowProcedures treats both like
     * DEVICE_ID_NOT_INITIATED and never tries a serial-number update for them.
     */
    private static final String SK_DEVICE_ID = "Demo SK";
    private static final String CZE_DEVICE_ID = "Demo CZ";
    /**
     * Request code shared by both storage permission requests and checked again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 123;
    @Inject
    SPManager spManager;
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    @Inject
    IsAppOperationInProgressBlockingUseCase isAppOperationInProgressBlockingUseCase;
    private LauncherActivityViewModel launcherActivityViewModel;
    private final Log log = Logging.create("LauncherActivity");

    /**
     * Stays null when onCreate redirects to AppManagementActivity. Once set, its callback resumes
     * the flow after PermissionRequestActivity returns. The result code is ignored because
     * initFlowProcedures re-reads all state itself.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = null;
    /**
     * Posts the one-second retries of initFlowProceduresInner. onDestroy removes pending callbacks
     * so no retry runs on a destroyed activity.
     */
    final Handler handler = new Handler();

    /**
     * True while a delayed retry is pending, so the retried pass does not reset settings or delete
     * user data a second time. It is cleared once no delay is needed.
     */
    private boolean skipInitFlowProcedureResetSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the Hilt base class injects spManager and the other @Inject
        // fields during super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // While an app operation is in progress, launch is handed to AppManagementActivity and
        // none of the init flow runs.
        if (isAppOperationInProgressBlockingUseCase.invoke()) {
            AppManagementActivity.start(this, new AppManagementType.Runtime(true));
            finish();
        } else {
            initLauncherActivity();
        }

        log.send(new Event.Info.Verbose("App started. Version: 1.14.5 (1014005)"));
    }

    private void initLauncherActivity() {
        initLauncherActivityViewModel();
        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // done here during onCreate rather than later in the flow.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> initFlowProcedures()
        );
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate took the redirect branch and the view model was never created.
        if (launcherActivityViewModel != null) {
            getLifecycle().removeObserver(launcherActivityViewModel);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initLauncherActivityViewModel() {
        launcherActivityViewModel = new ViewModelProvider(LauncherActivity.this).get(LauncherActivityViewModel.class);
        getLifecycle().addObserver(launcherActivityViewModel);

        // asLiveData ties collection to this activity's lifecycle. Only DataUpdateFinished is
        // acted on; it ends the launcher after completeInit has called checkForDataUpdate.
        FlowLiveDataConversions.asLiveData(launcherActivityViewModel.getEventsFlow()).observe(LauncherActivity.this, event -> {
            if (event instanceof LauncherActivityViewModel.Event.DataUpdateFinished) {
                log.send(new Event.Info.All("Starting LoginActivity with clear stack."));

                startActivity(LoginActivity.getStartIntentWitchClearStack(LauncherActivity.this));
                overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                finish();
            }
        });
    }

    private void requestPermissions() {
        final String[] permissions = PermissionUtils.getRequiredPermissions();
        // The .second of the returned pair holds the permissions still missing. It may be null,
        // which the check below treats as none missing.
        final String[] notGrantedPermissions = PermissionUtils.checkPermissions(permissions, this).second;

        // only if at least 1 permission needs to be granted or special storage access (Build.VERSION_CODES.R) we need to show system dialog
        if (activityResultLauncher != null && (notGrantedPermissions != null && notGrantedPermissions.length > 0 || PermissionUtils.isExternalStorageAccessPermissionRequired()))
            this.activityResultLauncher.launch(new Intent(this, PermissionRequestActivity.class)
                    .putExtra("permissions", notGrantedPermissions)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        else
            initFlowProcedures();
    }

    private void initFlowProcedures() {
        // On a first run the serial-number update is skipped entirely.
        if (spManager.isFirstRun()) {
            initFlowProceduresInner();
        } else {
            final String newSerialNumber = spManager.getSnNew();

            // Example: stored id SN1 and new serial SN2 starts the update. A stored id equal to
            // SN2, a blank SN2, a demo id or DEVICE_ID_NOT_INITIATED all skip it.
            if (spManager.getDeviceId().compareTo("DEVICE_ID_NOT_INITIATED") != 0
                    && spManager.getDeviceId().compareTo(CZE_DEVICE_ID) != 0
                    && spManager.getDeviceId().compareTo(SK_DEVICE_ID) != 0
                    && !StringTools.isNullOrWhiteSpace(newSerialNumber) && spManager.getDeviceId().compareTo(newSerialNumber) != 0) {
                log.send(new Event.Info.All("Trying to update serial number from " + spManager.getDeviceId() + " to " + newSerialNumber));

                // Every listener path ends in initFlowProceduresInner, so a failed update still
                // lets launch continue; only the stored device id differs.
                new UpdateSerialNumberAsyncTask("A3Mobile", spManager.getDeviceId(), newSerialNumber, new UpdateSerialNumberListener() {
                    @Override
                    public void onUpdateSerialNumberSuccess(UpdateSerialNumberModel ticketModel) {
                        log.send(new Event.Info.All("Success! Serial number has been changed."));
                        spManager.setDeviceId(newSerialNumber);
                        initFlowProceduresInner();
                    }

                    @Override
                    public void onUpdateSerialNumberFailure(Exception ex) {
                        // These two exceptions are taken to mean the new serial is already
                        // registered, so the local id is switched anyway. Any other failure keeps
                        // the old id.
                        if (ex instanceof NoContentException || ex instanceof NotAllowedException) {
                            log.send(new Event.Info.All("Serial number has been changed probably by FiskalPRO manager before, changing internally..."));
                            spManager.setDeviceId(newSerialNumber);
                            initFlowProceduresInner();
                        } else
                            initFlowProceduresInner();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                initFlowProceduresInner();
            }
        }
    }

    private void initFlowProceduresInner() {
        // activationInfo may be null. In that case no pid comparison applies and the reset block
        // below is skipped. All flags are computed before the reset changes spManager.
        final ActivationInfo activationInfo = ActivationInfo.fromFile(this);

        final String pidFromActivationInfo = activationInfo != null ? activationInfo.getPid() : null;
        final String pidFromSpManager = spManager.getPidKey();

        // Example: file pid P2 and stored pid P1 makes isPidNotSame true. If this is also a first
        // run or demo, all settings are cleared. isPidSameFromActivationInfo is then false, so
        // user data is deleted too.
        final boolean isPidNotSame = pidFromActivationInfo != null && !pidFromActivationInfo.equals(pidFromSpManager);
        final boolean isDemoAndFirstRunAndPidNotSame = isPidNotSame && (spManager.isFirstRun() || spManager.isDemo());
        final boolean isPidSameFromActivationInfo = activationInfo == null
                || (pidFromSpManager != null && pidFromSpManager.equals(pidFromActivationInfo));

        // When activation info exists, settings are reset and user data are deleted if the pid differs
        if (activationInfo != null) {
            // Skipped on a delayed retry so the earlier pass's reset is not repeated.
            if (!skipInitFlowProcedureResetSettings) {
                if (isDemoAndFirstRunAndPidNotSame) {
                    spManager.clearAllValues();
                } else {
                    // Pids match, or they differ outside first run and demo. Settings are kept but
                    // forced to first-run, non-demo state, so the first-run branch below runs.
                    spManager.setFirstRun(true);
                    spManager.setDemo(false);
                }

                // Runs whenever a file exists and the stored pid is null or differs from the
                // file's. That includes a file with no pid, even when settings were only flagged
                // first run rather than cleared.
                if (!isPidSameFromActivationInfo) {
                    DBUtils.deleteAllUserData(LauncherActivity.this);
                }
            }
        }

        if (spManager.isFirstRun()) {
            // While the serial number is not ready, this pass stops and re-posts itself after 1000
            // ms. completeInit runs only after a pass gets past this check.
            if (shouldDelayFirstRunInitialization(activationInfo, isDemoAndFirstRunAndPidNotSame)) {
                skipInitFlowProcedureResetSettings = true;
                handler.postDelayed(this::initFlowProceduresInner, 1000L);
                return;
            } else skipInitFlowProcedureResetSettings = false;
        } else {
            // Not a first run: device restrictions are applied, and printer setup runs only when
            // demo mode meets a differing pid.
            detectLocalPrinter(spManager, isDemoAndFirstRunAndPidNotSame, spManager.isDemo());
        }

        setTestingPrinterAndCommunicationConfiguration();

        // isPidSameFromActivationInfo is true when no file exists or the pids match. completeInit
        // passes it on to the activation success screen.
        completeInit(isPidSameFromActivationInfo);
    }

    /**
     * Returns true only while the device id is DEVICE_ID_NOT_INITIATED and the view model reports
     * the serial number as not initialized. Otherwise it applies the activation file to spManager
     * as a side effect and returns false.
     */
    private boolean shouldDelayFirstRunInitialization(ActivationInfo activationInfo, boolean isDemoAndFirstRunAndPidNotSame) {
        if (spManager.getDeviceId().equals("DEVICE_ID_NOT_INITIATED")) {
            if (!launcherActivityViewModel.isSerialNumberInitialized()) {
                log.send(new Event.Info.Verbose("Serial number is not initialized, delaying first run initialization."));
                return true;
            } else
                spManager.setDeviceId(spManager.getSnNew());
        }

        // For an active or demo activation, the file's serial, pid and country overwrite the
        // stored values before printer setup. setupAsDemo reads the SK flag set here.
        if (activationInfo != null && (activationInfo.isFpMobileActive() || activationInfo.isDemo())) {
            spManager.setDeviceId(activationInfo.getSerialNumber());
            spManager.setPidKey(activationInfo.getPid());

            if (!StringTools.isNullOrWhiteSpace(activationInfo.getCountry())) {
                // Any non-blank country other than SK (case-insensitive) selects the non-SK
                // environment and its currency string.
                final boolean isSKEnvironment = activationInfo.getCountry().equalsIgnoreCase("SK");
                spManager.setSKEnvironment(isSKEnvironment);
                spManager.setCurrency(isSKEnvironment ? " \u20ac" : " K\u010d");
            }

            detectLocalPrinter(spManager, isDemoAndFirstRunAndPidNotSame, activationInfo.isDemo());

            if (activationInfo.isDemo()) {
                setupAsDemo(spManager);
            }

            spManager.setActivated(activationInfo.isFpMobileActive());
            if (!activationInfo.isDemo() && !activationInfo.isFpMobileActive()) {
                ActivationInfo.deleteActivationInfoFile(LauncherActivity.this);
                spManager.setFirstRun(false);
            }
        } else {
            detectLocalPrinter(spManager, isDemoAndFirstRunAndPidNotSame, spManager.isDemo());
        }

        return false;
    }

    private void setTestingPrinterAndCommunicationConfiguration() {
        final Context appContext = getApplicationContext();
        // Only demo installs in the SK environment are switched. The instanceof check keeps later
        // launches from setting the configuration and logging again.
        if (spManager.isDemo()
                && spManager.isSKEnvironment()
                && !(PrinterAndCommunicationUtils.getConfiguration(appContext) instanceof PrinterAndCommunicationConfiguration.TestingMode)) {
            PrinterAndCommunicationUtils.setConfiguration(appContext, PrinterAndCommunicationConfiguration.TestingMode.INSTANCE);
            // INSTANCE(this) may return null, so the log call is guarded.
            final OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(this);
            if (offlineFiscalWatch != null) {
                offlineFiscalWatch.logAboutOfflineFileWatchHasBeenCalled();
            }
        }
    }

    /**
     * The demo id depends on the environment flag, so the caller must set setSKEnvironment first,
     * as shouldDelayFirstRunInitialization does.
     */
    public void setupAsDemo(final SPManager spManager) {
        spManager.setDeviceId(spManager.isSKEnvironment() ? SK_DEVICE_ID : CZE_DEVICE_ID);
        spManager.setDemo(true);
        PrinterAndCommunicationUtils.INSTANCE.setupInitialPrinterAndCommunication(this, true);
    }

    private void detectLocalPrinter(final SPManager spManager, boolean isDemoAndFirstRunAndPidNotSame, boolean isDemo) {
        try {
            final Device device = DeviceKt.getDevice();
            // The listed device models turn restrictions on. Any other device leaves the stored
            // flag unchanged rather than clearing it.
            if (device instanceof Device.DorvoVan.N3 || device instanceof Device.DorvoVan.N82 || device instanceof Device.Pax.A920 || device instanceof Device.Pax.E800) {
                spManager.setCheapVariantRestrictions(true);
            }
            if (isDemoAndFirstRunAndPidNotSame)
                PrinterAndCommunicationUtils.INSTANCE.setupInitialPrinterAndCommunication(this, isDemo);
        } catch (Exception e) {
            // Errors from device detection or printer setup are logged and swallowed so launch
            // continues.
            log.send(new Event.Error.Verbose(e));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denial asks again while the system still allows asking; otherwise this activity finishes.
        // On grant, LoginActivity starts but this activity is not finished here.
        if (requestCode == REQUEST_CODE_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reached from completeInit's storage request, which returned before finishing the
            // activity.
            log.send(new Event.Info.All("Starting LoginActivity"));
            startActivity(LoginActivity.getStartIntent(this));
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        else
            finish();
    }

    /**
     * Every path finishes the activity except two. The ON_START data update waits for
     * DataUpdateFinished, and the storage permission request leaves the next step to
     * onRequestPermissionsResult.
     */
    private void completeInit(boolean deviceInfoAndPidOnly) {
        launcherActivityViewModel.toggleSynchronizationServiceAccordingActivationStatus();

        final RemoteSettingKey.DataUpdate.Option dataUpdate = remoteSettingsRepository.getDataUpdate();

        // Example: an ON_START data update always checks for updates, whatever the first-run
        // state. Otherwise a first run that is activated or in demo opens the activation success
        // screen.
        if ((spManager.isFirstRun() && (spManager.isActivated() || spManager.isDemo())) ||
                (dataUpdate == RemoteSettingKey.DataUpdate.Option.ON_START)) {
            if (dataUpdate == RemoteSettingKey.DataUpdate.Option.ON_START) {
                launcherActivityViewModel.checkForDataUpdate(false);
                return;
            } else {
                startActivity(RequestActivationSuccessActivity.getStartIntent(LauncherActivity.this, deviceInfoAndPidOnly));
            }
        } else if (spManager.isActivated()) {
            // When BuildKt.isAtLeastR() is false, an activated device needs the storage write
            // permission before it can reach login.
            if (!BuildKt.isAtLeastR() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
                return;
            }
            launcherActivityViewModel.downloadCashiers();

            log.send(new Event.Info.All("Starting LoginActivity"));
            startActivity(LoginActivity.getStartIntent(this));
        } else {
            // Not activated and not a first-run setup. An SK country extra in the launching intent
            // skips environment selection and goes straight to mode choice.
            final String country = getCountryFromBundle();
            if (country != null && country.equalsIgnoreCase("SK")) {
                spManager.setSKEnvironment(true);
                spManager.setCurrency(" \u20ac");
                PrinterAndCommunicationUtils.INSTANCE.setupInitialPrinterAndCommunication(this, spManager.isDemo());
                startActivity(ModeChoiceActivity.getStartIntent(this));
            } else {
                startActivity(SelectionEnvironmentActivity.getStartIntent(this));
            }
        }

        finish();
    }

    private String getCountryFromBundle() {
        // Returns null when there are no extras or no EXTRA_COUNTRY key.
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("EXTRA_COUNTRY")) {
            return null;
        } else {
            return bundle.getString("EXTRA_COUNTRY");
        }
    }
}
