/*
 * Application class that sets up app-wide services when the process starts, with Hilt supplying
 * its @Inject fields. onCreate re-posts itself every second until serial numbers are initialized.
 * On non-POS devices it stops early while an app operation runs. Otherwise it binds the device SDK
 * on one terminal model and registers broadcast receivers for connectivity, fiscal watch and data
 * clearing. It then starts the optional local server, tags crash reports with the device id, and
 * sets up USB serial handling. The server and the Context live in static fields shared by
 * handleServerCapabilities, stopLocalServer, getContext and onTerminate.
 */
package com.zallador.a3pos;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceManager;
import com.zallador.a3pos.manager.app.AppManager;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.portal.status.domain.PortalUpdateStatusManager;
import com.zallador.a3pos.manager.portal.update.domain.IsAppOperationInProgressBlockingUseCase;
import com.zallador.a3pos.notification.FiscalWatchReceiver;
import com.zallador.a3pos.receiver.ClearDataBroadcastReceiver;
import com.zallador.a3pos.receiver.ClearDataBroadcastReceiverKt;
import com.zallador.a3pos.usecase.SerialNumbersInitializer;
import com.zallador.a3pos.utils.LocalServer;
import com.zallador.a3pos.utils.NetInfo;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.HiltAndroidApp;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import sk.aldatra.configuration.communication.domain.ConfigurationDataSynchronizationRepository;
import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperationCheckInitialDelay;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.files.data.AutoLogsUploader;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.ConsoleLogger;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.kit.tool.logging.crashlytics.CrashlyticsLogger;
import sk.aldatra.kit.tool.logging.file.FileLogger;
import sk.aldatra.kit.tool.sdk.landi.LandiDeviceWrapper;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

@HiltAndroidApp(Application.class)
public class AldaTraApplication extends Hilt_AldaTraApplication {

    /**
     * Static, so handleServerCapabilities and stopLocalServer act on the same instance. It stays
     * null until the remote setting first enables a server.
     */
    private static LocalServer localServer;

    @Inject
    AppManager appManager;

    @Inject
    PortalUpdateStatusManager portalUpdateStatusManager;

    /**
     * Set at the start of every onCreate run and read through getContext. It is null before the
     * first onCreate.
     */
    private static Context context;

    @Inject
    SPManager spManager;

    @Inject
    AuthenticationManager authenticationManager;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    @Inject
    SerialNumbersInitializer serialNumbersInitializer;

    @Inject
    ConfigurationDataSynchronizationRepository configurationDataSynchronizationRepository;

    @Inject
    RescheduleAppOperationCheckUseCase rescheduleAppOperationCheckUseCase;

    @Inject
    IsAppOperationInProgressBlockingUseCase isAppOperationInProgressBlockingUseCase;

    @Inject
    FileLogger fileLogger;

    @Inject
    AutoLogsUploader autoLogsUploader;

    @Inject
    FiscalWatchReceiver fiscalWatchReceiver;

    @Inject
    UuidProvider uuidProvider;

    /**
     * Built without an explicit looper, so it posts to the thread that creates the application. It
     * is used only to retry onCreate; the local handler declared later in onCreate hides this
     * field from that point on.
     */
    private final Handler handler = new Handler();

    /**
     * onCreate can run several times through the delayed retry, and this flag keeps the loggers
     * from being added more than once.
     */
    private boolean isLoggerInitialized = false;

    private final Log log = Logging.create("A3SoftApplication");

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // Logging is set up before the serial-number check, so the retry messages below already
        // reach every logger.
        if (!isLoggerInitialized) {
            initLogging();
            isLoggerInitialized = true;
        }

        Boolean isInitialized = serialNumbersInitializer.isInitialized().getValue();
        if (!isInitialized) {
            serialNumbersInitializer.init();
            log.send(new Event.Info.Verbose("Serial number is not initialized, delaying initialization."));
            // Retry loop. Each run that finds serial numbers missing calls init() again and
            // schedules onCreate after 1000 ms. It repeats until isInitialized reports true, and
            // super.onCreate and the context assignment run again on each attempt.
            handler.postDelayed(this::onCreate, 1000);
            return;
        }

        // on non-POS devices, initialization stops while an app operation is in progress
        if (!DeviceKt.isPos()){
            if (isAppOperationInProgressBlockingUseCase.invoke()) {
                log.send(new Event.Info.All("App operation is in progress, stopping initialization."));
                return;
            }
        }

        // The serial number is logged as the text NULL when none is stored, so the log line is
        // written even then.
        String sn = spManager.getSnNew();
        log.send(new Event.Info.All("Due to new system, SN is: " + (sn == null ? "NULL" : sn)));

        // The static UUID singleton gets the injected provider only on a run that has passed both
        // the serial-number and operation checks.
        UuidProviderSingleton.init(uuidProvider);

        // The terminal SDK is set up only on this device model. After the bound service reports
        // its version, the listener registers the device. Any exception here is only logged, so
        // startup goes on.
        if (DeviceKt.getDevice() instanceof Device.Landi.A8) {
            try {
                LandiDeviceWrapper deviceWrapper = LandiDeviceWrapper.me();
                deviceWrapper.init(this);

                deviceWrapper.setServiceListener(num -> {
                    log.send(new Event.Info.Verbose("A8POS initialization version: " + num));
                    LandiDeviceWrapper.me().register(true);
                });

                LandiDeviceWrapper.me().bindService();
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }

        // This thread's looper both runs the registration and receives onReceive calls. As a
        // result, resending parking requests and uploading saved XML documents happen off the
        // thread that runs onCreate.
        HandlerThread networkConnectivityReceiverThread = new HandlerThread("NetworkConnectivityReceiverThread");
        networkConnectivityReceiverThread.start();
        Handler handler = new Handler(networkConnectivityReceiverThread.getLooper());

        // Runs on every connectivity-change broadcast but only acts when a network is available.
        // OfflineFiscalWatch.INSTANCE can return null, so the notification is refreshed only when
        // an instance exists.
        handler.post(() -> registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // try to send all documents that are saved in internal storage
                if (NetInfo.isNetworkAvailable(context)) {

                    log.send(new Event.Info.All("Network connection up"));
                    ParkingUtils.resendParkingRequests(context);
                    UploadDocumentAsyncTask.trySendAllSavedXml(context, false);

                    OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(context);
                    if (offlineFiscalWatch != null) {
                        offlineFiscalWatch.refreshNotification();
                    }
                }
            }
        }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), null, handler));

        // The fiscal watch receiver gets its own thread, so its callbacks are kept apart from the
        // connectivity work and from the creating thread.
        HandlerThread fiscalWatchReceiverThread = new HandlerThread("FiscalWatchReceiverThread");
        fiscalWatchReceiverThread.start();
        Handler fiscalWatchHandler = new Handler(fiscalWatchReceiverThread.getLooper());

        // RECEIVER_NOT_EXPORTED exists only from API 33. Older versions use the overload without
        // flags, which still dispatches on the same handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33+ (Android 13+)
            fiscalWatchHandler.post(() -> registerReceiver(
                    fiscalWatchReceiver,
                    fiscalWatchReceiver.getIntentFilter(),
                    null,
                    fiscalWatchHandler,
                    Context.RECEIVER_NOT_EXPORTED
            ));
        } else {  // Older Android versions
            fiscalWatchHandler.post(() -> registerReceiver(
                    fiscalWatchReceiver,
                    fiscalWatchReceiver.getIntentFilter(),
                    null,
                    fiscalWatchHandler
            ));
        }

        String CLEAR_ALL_APPS_DATA = "com.peldeto.a3softfiskal.CLEAR_ALL_APPS_DATA";
        IntentFilter filter = new IntentFilter(CLEAR_ALL_APPS_DATA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Exported on API 33 and above so other apps can send this action. Senders must hold
            // the permission passed here. The null handler means onReceive runs on the main
            // thread.
            this.registerReceiver(new ClearDataBroadcastReceiver(), filter, ClearDataBroadcastReceiverKt.CLEAR_ALL_APPS_DATA_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(new ClearDataBroadcastReceiver(), filter, ClearDataBroadcastReceiverKt.CLEAR_ALL_APPS_DATA_PERMISSION, null);
        }

        // A failed server start is logged but does not stop the rest of onCreate. BindException is
        // an IOException subclass, so it is tested first to report a port already in use.
        try {
            handleServerCapabilities();
        } catch (IOException e) {
            if (e instanceof BindException) {
                log.send(new Event.Error.Verbose(e, "Port is already in use!"));
            } else {
                log.send(new Event.Error.Verbose(e, "Local server could not be started."));
            }
        }

        String currentDeviceCode = spManager.getDeviceId();
        // The device id is attached to crash reports only when it is non-null and differs from the
        // DEVICE_ID_NOT_INITIATED marker.
        if (currentDeviceCode != null && !currentDeviceCode.equals("DEVICE_ID_NOT_INITIATED")) {
            FirebaseCrashlytics.getInstance().setUserId(currentDeviceCode);
        }

        // INSTANCE can return null, and then no log call is made.
        OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(this);
        if (offlineFiscalWatch != null) {

            offlineFiscalWatch.logAboutOfflineFileWatchHasBeenCalled();
        }

        // triggering app operation check only if activated and it's not POS device
        if (!DeviceKt.isPos() && spManager.isActivated()) {
            // A zero-millisecond initial delay schedules the first operation check to run right
            // away.
            rescheduleAppOperationCheckUseCase.invoke(new AppOperationCheckInitialDelay(0, TimeUnit.MILLISECONDS));
        }

        // USB-RS232 adapter handling on other Android devices and DorvoVan N5/N6
        if (DeviceKt.getDevice() instanceof Device.OtherAndroid || DeviceKt.getDevice() instanceof Device.DorvoVan.N5 || DeviceKt.getDevice() instanceof Device.DorvoVan.N6) {
            // The manager singleton is registered for the USB permission, attach and detach
            // actions before the search for compatible adapters begins.
            registerUsbReceiver();

            UsbRs232DeviceManager.INSTANCE().searchForCompatibleUsbSerialDevices(this);
        }
    }

    /**
     * Adds console, crash-reporting and injected file loggers to the shared Logging instance, then
     * sets up a second logger with DEBUG as its level. onCreate calls this once per process
     * through isLoggerInitialized.
     */
    private void initLogging() {
        Logging.INSTANCE.addLogger(new ConsoleLogger());
        Logging.INSTANCE.addLogger(new CrashlyticsLogger());
        Logging.INSTANCE.addLogger(fileLogger);
        com.peldeto.a3softlogger.Logger.init(this, android.util.Log.DEBUG); // day files that the log export filters from DEBUG up
    }

    /**
     * Android does not call onTerminate on production devices, so this cleanup runs only in
     * emulated processes.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        stopLocalServer();
        unregisterUsbReceiver();
    }

    /**
     * Returns the application instance stored by onCreate, or null if onCreate has not run yet.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Does nothing unless the remote setting enables the local server. Any running server is
     * stopped first, so a repeated call replaces it with one on the currently configured port.
     * IOException from construction or start reaches the caller, and onCreate catches it.
     */
    public void handleServerCapabilities() throws IOException {
        if (RemoteSettingsExtensionsKt.isMobileWaiterLocalServerEnabled(remoteSettingsRepository)) {
            stopLocalServer();

            localServer = new LocalServer(
                    remoteSettingsRepository.getMobileWaiterLocalServerPort(),
                    getContext(),
                    authenticationManager
            );

            log.send(new Event.Info.Verbose("Starting local server..."));
            localServer.start(20000);
            // The port is logged only when the server reports itself alive after start.
            if (localServer.isAlive()) {
                log.send(new Event.Info.Verbose("Local server started on port:" + localServer.getListeningPort() + "."));
            }
        }
    }

    /**
     * Does nothing when no server was ever created or it is not running. The stopped message is
     * logged only if isAlive turns false after stop.
     */
    public void stopLocalServer() {
        if (localServer != null) {
            if (localServer.isAlive()) {
                log.send(new Event.Info.Verbose("Stopping local server..."));
                localServer.stop();

                if (!localServer.isAlive()) {
                    log.send(new Event.Info.Verbose("Local server stopped."));
                }
            }
        }
    }

    /**
     * The same singleton that searches for adapters receives the permission result and the attach
     * and detach events. ContextCompat lets the not-exported flag be passed on every API level.
     */
    private void registerUsbReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);

        ContextCompat.registerReceiver(
                this,
                UsbRs232DeviceManager.INSTANCE(),
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    private void unregisterUsbReceiver() {
        // Any exception is caught, including the one unregisterReceiver throws when the receiver
        // was never registered, which happens on devices where registerUsbReceiver is skipped.
        try {
            unregisterReceiver(UsbRs232DeviceManager.INSTANCE());
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e, "Error while unregistering USB receiver."));
        }
    }
}
