/*
 * Routes the app at startup: it reconciles the stored device id with the serial the device now
 * reports, applies any activation file to the stored settings, detects the built-in printer and
 * device type, and starts background loops for app updates, status reports and offline journal
 * sending. onCreate starts the update loop and the init flow. On A8 devices it then checks the
 * payment kernel, and may install a newer one, before completeInit opens the next screen. All
 * steps read and write the same SPManager settings, so the order of their writes matters. The Rx
 * loops are held in one CompositeDisposable that is disposed in onDestroy.
 */
package com.zallador.a3pos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zallador.a3pos.activation.LoginActivity;
import com.zallador.a3pos.activation.RequestActivationSuccessActivity;
import com.zallador.a3pos.activation.SelectionEnvironmentActivity;
import com.zallador.a3pos.api.CloudApi;
import com.zallador.a3pos.api.PortalApi;
import com.zallador.a3pos.api.generator.CloudApiGenerator;
import com.zallador.a3pos.api.generator.PortalApiGenerator;
import com.zallador.a3pos.api.models.UpdateSerialNumberModel;
import com.zallador.a3pos.api.models.UpdateStatusModel;
import com.zallador.a3pos.api.network.UpdateSerialNumberAsyncTask;
import com.zallador.a3pos.api.network.exceptions.NoContentException;
import com.zallador.a3pos.api.network.exceptions.NotAllowedException;
import com.zallador.a3pos.api.network.interfaces.UpdateSerialNumberListener;
import com.zallador.a3pos.common.GetContextHandler;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.models.DeviceType;
import com.zallador.a3pos.utils.DeviceTypeHelper;
import com.zallador.a3pos.utils.DeviceUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.UpdateApplicationUtils;
import com.zallador.a3pos.utils.Utils;
import com.j256.ormlite.table.TableUtils;
import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.emv.Emv;
import com.peldeto.a3softcommonprintinglibrary.PrintingSdkManager;
import com.peldeto.a3softlogger.Logger;
import com.usdk.apiservice.aidl.tms.OnResultListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

import retrofit2.Response;

import sk.aldatra.a3fiserver.utilities.JournalTools;
import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * Startup activity.
 */
public class LauncherActivity extends AppCompatActivity {

    private static final String TAG = "LauncherActivity";

    private static final String CZE_DEVICE_ID = "Demo CZ";
    private static final String SK_DEVICE_ID = "Demo SK";

    /**
     * Process-wide flag that is set once the journal timer is scheduled. Because it is static, it
     * outlives new instances of this activity, so the timer is scheduled at most once per process.
     */
    private static boolean running = false;

    /**
     * Guards the second check of running in startScheduledTasks, so two callers cannot both
     * schedule the timer.
     */
    private static ReentrantLock reentrantLock = new ReentrantLock();
    private SPManager spManager;

    // rx pattern
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        // Must be created before the calls below, since all of them read and write settings
        // through it.
        spManager = new SPManager(this);

        setupAppUpdateLoopAndCheckForUpdate();
        // initFlowProcedures also runs from onResume and onNewIntent, so its steps are repeated
        // each time this screen comes back.
        initFlowProcedures();

        // Only A8 devices go through the kernel check. It calls completeInit itself on each
        // outcome it handles, except a successful install, which reboots the device instead.
        if (spManager.getDeviceType() == DeviceType.A8) {
            checkOrUpdateA8Kernel(true);
        } else {
            completeInit();
        }
    }

    /**
     * Decides whether the stored device id must be replaced by the serial the device now reports
     * before the main init runs. Every branch ends in initFlowProceduresInner; the update branch
     * gets there only after the server call returns.
     */
    private void initFlowProcedures() {
        // if is first app launch (first installation), we should set device id as soon as possible
        if (spManager.isFirstRun()) {
            initFlowProceduresInner();
        } else {
            String newSn = spManager.getSnNew(getApplicationContext());

            // No server update is needed when the id was never set, is one of the two demo ids,
            // the new serial is blank, or both already match. Example: a stored id "X1" and a new
            // serial "X2" take the else branch, which asks the server to move the device from X1
            // to X2.
            if (spManager.getDeviceId().compareTo("DEVICE_ID_NOT_INITIATED") == 0 ||
                    spManager.getDeviceId().compareTo(CZE_DEVICE_ID) == 0 ||
                    spManager.getDeviceId().compareTo(SK_DEVICE_ID) == 0 ||
                    StringTools.isNullOrWhiteSpace(newSn) || spManager.getDeviceId().compareTo(newSn) == 0) {
                initFlowProceduresInner();
            } else {
                Logger.i("Trying to update serial number from %s to %s",
                        spManager.getDeviceId(), newSn);

                new UpdateSerialNumberAsyncTask("A3Mobile", spManager.getDeviceId(), newSn,
                        new UpdateSerialNumberListener() {
                            @Override
                            public void onUpdateSerialNumberSuccess(UpdateSerialNumberModel updateSerialNumberModel) {
                                Logger.i("Success! Serial number has been changed.");
                                // The local id changes only after the server accepts, so a failed
                                // call keeps the old id for the next attempt.
                                spManager.setDeviceId(newSn);
                                initFlowProceduresInner();
                            }

                            @Override
                            public void onUpdateSerialNumberFailure(Exception e) {
                                // These two failures are treated as the change having already been
                                // made elsewhere, so the new id is adopted locally. Any other
                                // error keeps the old id and still continues the flow.
                                if (e instanceof NoContentException || e instanceof NotAllowedException) {
                                    Logger.i("Serial number has been changed probably by FiskalPRO manager before, " +
                                            "changing internally...");
                                    spManager.setDeviceId(newSn);
                                    initFlowProceduresInner();
                                } else {
                                    initFlowProceduresInner();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Applies a pending activation file, picks the device id and environment on first run, detects
     * the printer, fixes the demo-only settings and starts the periodic tasks.
     */
    private void initFlowProceduresInner() {
        String pid = null;
        boolean clearData = false;

        ActivationInfo activationInfo = ActivationInfo.fromFile(this);

        if (activationInfo != null) {
            pid = activationInfo.getPid();
        }

        String pidKey = spManager.getPidKey();
        // Data is wiped only when the activation file carries a pid that differs from the stored
        // one and the app is still on first run or in demo mode. Example: stored pid "A", file pid
        // "B", first run gives clearData true. The same pid, or an activated device past first
        // run, keeps its data.
        if (pid != null && !pid.equals(pidKey) && (spManager.isFirstRun() || spManager.isDemo())) {
            clearData = true;
        }

        if (activationInfo != null) {
            if (clearData) {
                // pid is not same on first run or demo
                // clear all data and start again
                spManager.clearAllValues();
            } else {
                // Keeping data still forces the first-run path below, so the activation file gets
                // applied, and it drops demo mode.
                spManager.setFirstRun(true);
                spManager.setDemo(false);
            }

            // Every activation file empties the user, category, VAT, unit, payment type and
            // product tables. A SQL failure is only logged, and the flow continues with whatever
            // rows remain.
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
        }

        if (spManager.isFirstRun()) {
            // A device id is generated only if none has been stored yet.
            if (spManager.getDeviceId().compareTo("DEVICE_ID_NOT_INITIATED") == 0) {
                String deviceId = SPManager.acquireDeviceIdNew(this);
                spManager.setDeviceId(deviceId);
            }

            // Without a usable activation (no file, or one that is neither active nor demo), only
            // printer detection runs. The serial, pid and country from the file are used only in
            // the other branch.
            if (activationInfo == null || (!activationInfo.isFpMobileActive() && !activationInfo.isDemo())) {
                // app is not activated for first run so we have to detect printer
                detectLocalPrinterAndDeviceType(spManager, clearData);
            } else {
                spManager.setDeviceId(activationInfo.getSerialNumber());
                spManager.setPidKey(activationInfo.getPid());
                if (!StringTools.isNullOrWhiteSpace(activationInfo.getCountry())) {
                    // Any country other than "SK", compared case-insensitively, selects the Czech
                    // environment and currency. A blank country leaves both unchanged.
                    if (activationInfo.getCountry().toUpperCase().compareTo("SK") == 0) {
                        spManager.setSKEnvironment(true);
                        spManager.setCurrency(" €");
                    } else {
                        spManager.setSKEnvironment(false);
                        spManager.setCurrency(" Kč");
                    }
                }
                // Detection must run after the environment is set, because when clearData is true
                // it picks the printer defaults by environment.
                detectLocalPrinterAndDeviceType(spManager, clearData);

                if (activationInfo.isDemo()) {
                    spManager.setDemo(activationInfo.isDemo());
                    // setupAsDemo runs after detection so that its printer settings override the
                    // defaults detection just wrote.
                    setupAsDemo(spManager);
                }

                spManager.setActivated(activationInfo.isFpMobileActive());

                if (!activationInfo.isDemo() && !activationInfo.isFpMobileActive()) {
                    ActivationInfo.deleteActivationInfoFile(this);
                    spManager.setFirstRun(false);
                }
            }
        } else {
            detectLocalPrinterAndDeviceType(spManager, clearData);
        }

        // if we are running a demo version of app with localprinter and SK env., the local printer is disabled
        if (spManager.isLocalPrinterAvailable()) {
            if (spManager.isSKEnvironment()) {
                if (spManager.isDemo()) {
                    spManager.setLocalPrinterAvailable(false);
                }
            }
        }

        // if testprinter is not checked on SK demo variant we have to check it
        if (spManager.isDemo()) {
            if (spManager.isSKEnvironment()) {
                if (!Utils.isTestPrinterChecked(this)) {
                    Utils.setTestPrinterChecked(this, true);
                }
            }
        }

        // Demo mode never requires a closure.
        if (spManager.isDemo()) {
            if (spManager.isRequireClosure()) {
                spManager.setRequireClosure(false);
            }
        }

        PortalApi service = PortalApiGenerator.createService(PortalApi.class);

        // start offline journal sending
        startScheduledTasks(() -> LauncherActivity.this, spManager);

        // Sends a status report at once and then every 15 minutes on an io thread, and the
        // response is ignored. Because an error ends an Rx stream, a single failed call stops
        // further reports until this flow runs again. The subscription is kept in disposable, so
        // onDestroy stops it.
        Observable.interval(0, 15, TimeUnit.MINUTES)
                .flatMap(aLong -> {
                    UpdateStatusModel updateStatusModel = new UpdateStatusModel();
                    updateStatusModel.setDeviceType("A3Mobile");
                    updateStatusModel.setSerialNumber(spManager.getDeviceId());
                    updateStatusModel.setModelNumber(DeviceUtils.getDeviceName());
                    updateStatusModel.setDeviceMode("ECR");
                    updateStatusModel.setCurrentVersion("1.6.412");
                    // Read on each tick, so every report carries the latest product fetch time.
                    updateStatusModel.setGetArticlesDate(spManager.getKeyProductUpdateTime());
                    return service.updateStatus("YOUR_PORTAL_API_KEY", updateStatusModel);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(responseBodyResponse -> {

                }, e -> {
                    Logger.e(e);
                }, () -> {

                }, d -> {
                    disposable.add(d);
                });
    }

    private void setupAppUpdateLoopAndCheckForUpdate() {
        // Checks for a new app version at once and then every 6 hours on the computation
        // scheduler. An error is logged and ends the loop.
        disposable.add(Observable.interval(0, 6, TimeUnit.HOURS, Schedulers.computation())
                .observeOn(Schedulers.computation())
                .flatMap(aLong -> UpdateApplicationUtils.INSTANCE.getUpdateRequestObservable(this))
                .subscribe(appUpdateRequestResponseResponse -> UpdateApplicationUtils.INSTANCE.handleAppUpdateResponse(this, appUpdateRequestResponseResponse, null), e -> {
                    Logger.e(e);
                    e.toString();
                }));
    }

    /**
     * Schedules the hourly offline-journal sending at most once per process. running is first
     * checked without the lock to skip the common case cheaply, then checked again under the lock
     * so that two concurrent callers cannot both create a timer.
     */
    private static void startScheduledTasks(GetContextHandler getContextHandler, SPManager spManager) {
        if (!running) {
            try {
                reentrantLock.lock();

                if (!running) {
                    // Scheduled journal sending runs only on SK environment devices using the local printer
                    if (spManager.isSKEnvironment() && spManager.isLocalPrinter()) {
                        try {
                            Timer timer = new Timer();
                            // The first run comes after 15 * 1000 = 15,000 ms, then every 60 * 60
                            // * 1000 = 3,600,000 ms, which is hourly. The task gets its context
                            // through the handler, here the activity instance that made the first
                            // successful call.
                            timer.schedule(new JournalTools.OfflineJournalSendingScheduledTask(getContextHandler),
                                    15 * 1000, 60 * 60 * 1000);

                            // Set only after scheduling succeeds, so a failure lets a later call
                            // try again. Devices that are not SK or not using the local printer
                            // also leave it false, and they are checked again on each call.
                            running = true;
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initFlowProcedures();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFlowProcedures();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the update and status loops that were added to disposable.
        disposable.dispose();
    }

    /**
     * Overwrites the communication settings for demo mode: the device id becomes the demo id of
     * the current environment, and the USB, ESC network and cloud channels are turned off. The SK
     * flag must already be set, since it decides both the id and the printer choice.
     */
    public void setupAsDemo(SPManager spManager) {
        spManager.setDeviceId(spManager.isSKEnvironment() ? SK_DEVICE_ID : CZE_DEVICE_ID);

        spManager.setEscUsbCommunication(false);
        spManager.setEscNetworkCommunication(false);
        spManager.setCloudCommunication(false);

        if (spManager.isSKEnvironment()) {
            spManager.setLocalPrinter(false);
            spManager.setLocalPrinterAvailable(false);
            Utils.setTestPrinterChecked(this, true);
        } else {
            // with a local printer available, native network communication is used instead of the test printer

            if (spManager.isLocalPrinterAvailable()) {
                spManager.setLocalPrinter(false);
                spManager.setNativeNetworkManagerCommunication(true);
                // Uses the same loopback address and port 6090 that
                // detectLocalPrinterAndDeviceType writes as the Czech default.
                spManager.setTerminalIPAddressCZE("127.0.0.1");
                spManager.setTerminalPortCZE(6090);
                spManager.setNativeNetworkCommunication(true);
                Utils.setTestPrinterChecked(this, false);
            } else {
                spManager.setNativeNetworkCommunication(false);
                spManager.setNativeNetworkManagerCommunication(false);
                spManager.setLocalPrinter(false);
                spManager.setLocalPrinterAvailable(false);
                Utils.setTestPrinterChecked(this, true);
            }
        }
        spManager.setRequireClosure(false);
        spManager.setDemo(true);
    }

    /**
     * Asks the printing library for the hardware type. If that call throws, the device is treated
     * as having no local printer and the stored device type stays as it was. Otherwise a local
     * printer is marked available, three listed device types get the cheap-variant restrictions,
     * and with clearData the printer defaults of the current environment are written.
     */
    private void detectLocalPrinterAndDeviceType(SPManager spManager, boolean clearData) {
        try {
            com.peldeto.a3softcommonprintinglibrary.device.DeviceType localDeviceInterop =
                    PrintingSdkManager.getInstance().getDeviceType();

            spManager.setLocalPrinterAvailable(true);

            if (localDeviceInterop == com.peldeto.a3softcommonprintinglibrary.device.DeviceType.DORVOVAN
                    || localDeviceInterop == com.peldeto.a3softcommonprintinglibrary.device.DeviceType.PAX_PHONE
                    || localDeviceInterop == com.peldeto.a3softcommonprintinglibrary.device.DeviceType.PAX_TABLET) {
                spManager.setCheapVariantRestrictions(this, true);
            }

            if (clearData) {
                if (spManager.isSKEnvironment()) {
                    // for SK ENV. default is local printer
                    spManager.setNativeNetworkManagerCommunication(false);
                    spManager.setNativeNetworkCommunication(false);
                    spManager.setLocalPrinter(true);
                } else {
                    // for CZE ENV. we should use FP printer by default
                    spManager.setLocalPrinter(false);
                    spManager.setNativeNetworkManagerCommunication(true);

                    spManager.setTerminalIPAddressCZE("127.0.0.1");
                    spManager.setTerminalPortCZE(6090);
                    spManager.setNativeNetworkCommunication(true);
                }
            }

            // Maps the printing library's type to the app's DeviceType, which onCreate reads to
            // decide on the A8 kernel check.
            spManager.setDeviceType(DeviceTypeHelper.getDeviceType(localDeviceInterop));
        } catch (Exception ex) {
            spManager.setLocalPrinterAvailable(false);
            Logger.e(ex);
        }
    }

    /**
     * Builds the file name by wrapping fileName in a fixed prefix and a "-PROD.apk" suffix, and
     * runs the download request on an io thread.
     */
    private Observable<Response<ResponseBody>> downloadNewApk(String fileName) {
        return CloudApiGenerator.createService(CloudApi.class)
                .downloadNewApk("fiskalpro-" + fileName + "-PROD.apk")
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 123 is the storage-permission request code used in completeInit. A denial that can still
        // be asked again asks again; a permanent denial closes this screen.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(LoginActivity.getStartIntent(LauncherActivity.this));
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(LauncherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            finish();
        }
    }

    /**
     * The service counts as connected when getDevices returns without throwing; the returned value
     * itself is not used.
     */
    private boolean isNymphServiceConnected() {
        try {
            NymphSdkService.getInstance().getDevices();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares the EMV kernel version with 190123 and installs the bundled kernel package when the
     * device's is older. If the SDK service is not bound yet, the first call binds it and retries
     * once with isFirstAttempt false; a second failure skips the check.
     */
    private void checkOrUpdateA8Kernel(boolean isFirstAttempt) {
        if (isNymphServiceConnected()) {
            try {

                // Example: a reported "190122" parses to 190122, which is below 190123, so the
                // install runs. "190123" or higher goes straight to completeInit.
                int kernelVersion = Integer.parseInt(Emv.getInstance().getKernelVersion());
                int newKernelVersion = 190123;

                if (kernelVersion < newKernelVersion) {

                    showInfoMessage("Prebieha inštalácia novej verzie systémového jadra. Táto operácia je nutná, čakajte prosím!");

                    // Copying and installing run on a new thread to keep file I/O off the main
                    // thread. Every callback posts back to the main looper, since toasts and
                    // starting activities belong there.
                    new Thread(() -> {
                        try {
                            AssetManager assetManager = getApplicationContext().getAssets();

                            File sd = Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                            // Copies the bundled package into the public Downloads folder as
                            // kernel.pkg in 2048-byte chunks; for example, a 5000-byte asset is
                            // written as 2048 + 2048 + 904 bytes. try-with-resources closes both
                            // streams before the install starts.
                            try (InputStream in = assetManager.open("kernel_190123.pkg");
                                 OutputStream out = new FileOutputStream(sd.getAbsolutePath() + "/kernel.pkg")) {
                                byte[] buffer = new byte[2048];
                                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                                    out.write(buffer, 0, read);
                                }
                            }

                            Bundle app = new Bundle();
                            String kernelPath = "/storage/emulated/0/DOWNLOAD/";
                            app.putString("filePath", kernelPath);

                            // On success the device reboots and completeInit is not called. On
                            // error the user sees a message and startup continues.
                            NymphSdkService.getInstance().getDevices().getTms().install(app, new OnResultListener.Stub() {
                                @Override
                                public void onSuccess() throws RemoteException {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        performReboot();
                                    });
                                }

                                @Override
                                public void onError(List<Bundle> listError) throws RemoteException {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        Toast.makeText(getApplicationContext(), "Chyba inštalácie jadra!", Toast.LENGTH_LONG).show();
                                        completeInit();
                                    });
                                }
                            });

                            return;
                        } catch (RemoteException | NumberFormatException | IOException e) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(getApplicationContext(), "Chyba inštalácie jadra!", Toast.LENGTH_LONG).show();
                                completeInit();
                            });
                        }
                    }).start();
                } else {
                    completeInit();
                }
            } catch (DeviceException e) {
                Toast.makeText(getApplicationContext(), "Nie je možné skontrolovať verziu jadra (chyba NymphSdkService)!", Toast.LENGTH_LONG).show();
                completeInit();
            }
        } else {
            if (isFirstAttempt) {
                // Binds the SDK service and, once the bind emits, retries on the main thread.
                // completeInit is deferred until that retry runs.
                NymphSdkService.getInstance().bindSdkService(getApplicationContext())
                        .subscribe((event) -> {
                            new Handler(Looper.getMainLooper()).post(() -> checkOrUpdateA8Kernel(false));
                        });
            } else {
                Toast.makeText(getApplicationContext(), "Nie je možné skontrolovať verziu jadra (chyba NymphSdkService)!", Toast.LENGTH_LONG).show();
                completeInit();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the next screen and closes this one. A first run that is activated or in demo mode
     * goes to the activation-success screen. An activated device goes to login once storage write
     * permission is granted. Anything else goes to environment selection.
     */
    final void completeInit() {
        if (spManager.isFirstRun() && (spManager.isActivated() || spManager.isDemo())) {
            startActivity(RequestActivationSuccessActivity.getStartIntent(LauncherActivity.this));
        } else if (spManager.isActivated()) {
            //starting app second Time (not first run)
            if (ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Returns without finish, so this activity stays open to receive
                // onRequestPermissionsResult, which opens login when permission is granted.
                ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return;
            }
            startActivity(LoginActivity.getStartIntent(LauncherActivity.this));
        } else {
            startActivity(SelectionEnvironmentActivity.getStartIntent(LauncherActivity.this));
        }
        finish();
    }

    /**
     * Shows a notice, then reboots through the SDK device manager after 3000 ms so the message can
     * be seen. A failing reboot call is only printed.
     */
    final void performReboot() {
        showInfoMessage("Inštalácia dokončená, prebieha reštart zariadenia ...");
        new Handler().postDelayed(() -> {
            try {
                NymphSdkService.getInstance().getDevices().getDeviceManager().reboot();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }, 3000L);
    }

    private void showInfoMessage(String msg) {
        findViewById(R.id.cv_info).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_info)).setText(msg);
    }

    private void hideInfoMessage() {
        findViewById(R.id.cv_info).setVisibility(View.GONE);
    }
}
