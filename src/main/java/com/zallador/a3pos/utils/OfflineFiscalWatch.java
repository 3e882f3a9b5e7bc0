/*
 * Keeps one watcher per process that polls a FiskalPro fiscal device every 90 seconds for its
 * eKasa state. It splits the backslash-separated reply into an offline-file count, a status code
 * and a certificate end date, then turns these into status notifications and shared-preference
 * flags. The singleton is built only while the configuration is FiskalPro or Usb, and building it
 * posts a first notification and starts the scheduler. The fields are written by async device
 * callbacks and read by the notification methods. triggerSendOfflines sends offline data and then
 * chains into a fresh state query through the send task's callback.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.nativeprotocol.GeneralNativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeProtocolCommandCreator;
import com.zallador.a3pos.communication.nativeprotocol.model.GeneralNativeAsyncResult;
import com.zallador.a3pos.models.ErrorUidResult;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.notification.FiscalNotificationProvider;
import com.zallador.a3pos.notification.NotificationIconType;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sk.aldatra.a3fiserver.models.auth.CertificateValidityKind;
import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class OfflineFiscalWatch {
    /**
     * Codes compared against field [0] of the device reply; any other value, including the -1 used
     * for a missing or unparseable field, takes the final else branch in getEkasaState.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface EkasaStatus {
        int OK = 0;
        int OK_BUT_CERT_NEAR_END = 7;
        int BLOCKING = 6;
        int CERT_END = 8;
        int OK_BUT_CHDU_NEAR_END = 9;
    }

    private final Log log = Logging.create("OfflineFiscalWatch");
    private final Context context;
    private static OfflineFiscalWatch instance;
    /**
     * Last parsed offline-file count; it keeps its previous value when the reply has no field [5]
     * or that field is not an integer.
     */
    private int offlineCount = 0;
    /**
     * Starts as VALID, so notifyValidityProblem shows nothing until a poll reports a certificate
     * status.
     */
    private CertificateValidityKind certificateValidityKind = CertificateValidityKind.VALID;
    /**
     * Becomes true once a poll yields a parsed status and false again after a poll whose status is
     * missing or unparseable.
     */
    private boolean isEkasaActive = false;
    private Date validityStart = new Date();
    /**
     * Overwritten from field [2]; falls back to the current time when the eKasa date parser
     * returns null.
     */
    private Date validityEnd = new Date();

    private OfflineFiscalWatch(final Context context) {
        // Holding the application context keeps this long-lived singleton from retaining an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when the configured device is neither FiskalPro nor USB.
     */
    public static OfflineFiscalWatch INSTANCE(final Context context) {
        // Checked on every call, before the instance check, so after a configuration change to
        // another device type this returns null even when an instance already exists.
        if (!isUsageAllowed(context)) {
            return null;
        }
        if (instance == null) {
            synchronized (OfflineFiscalWatch.class) {
                // The second check inside the lock stops two racing threads from both constructing
                // and initializing, so initialize and its scheduler run once.
                if (instance == null) {
                    instance = new OfflineFiscalWatch(context);
                    instance.initialize();
                }
            }
        }
        return instance;
    }

    public boolean isEkasaActive() {
        return isEkasaActive;
    }

    /**
     * Picks the level from two inputs: offline files with network is a warning, offline files
     * without network is an error, zero files with network is info, and zero files without network
     * is a warning; e.g. count 3 while offline gives an OFFLINE_1_PLUS error.
     */
    private void notifyOfflineCount() {
        if (offlineCount > 0) {
            if (NetInfo.isNetworkAvailable(context))
                FiscalNotificationProvider.NotifyWarning(context, NotificationIconType.ONLINE_1_PLUS, this.offlineCount);
            else
                FiscalNotificationProvider.NotifyError(context, NotificationIconType.OFFLINE_1_PLUS, this.offlineCount);
        }
        else {
            if (NetInfo.isNetworkAvailable(context))
                FiscalNotificationProvider.NotifyInfo(context, NotificationIconType.ONLINE_ZERO, this.offlineCount);
            else
                FiscalNotificationProvider.NotifyWarning(context, NotificationIconType.OFFLINE_ZERO, this.offlineCount);
        }
    }

    /**
     * VALID shows nothing, VALID_NEAR_END warns with the end date, NOT_VALID_NEW errors with the
     * start date, and any other kind (such as NOT_VALID_OLD from CERT_END) errors with the end
     * date.
     */
    private void notifyValidityProblem () {
        if (certificateValidityKind != CertificateValidityKind.VALID) {
            if (certificateValidityKind == CertificateValidityKind.VALID_NEAR_END) {
                FiscalNotificationProvider.NotifyWarning(context, NotificationIconType.CERTIFICATE, this.offlineCount, context.getString(R.string.notif_cert_near_end,  DateTimeTools.toFormalDateFormat(validityEnd)), true);
            } else if (certificateValidityKind == CertificateValidityKind.NOT_VALID_NEW) {
                FiscalNotificationProvider.NotifyError(context, NotificationIconType.CERTIFICATE, this.offlineCount, context.getText(R.string.notif_cert_not_yet) + DateTimeTools.toFormalDateTimeFormat(validityStart), true);
            } else {
                FiscalNotificationProvider.NotifyError(context, NotificationIconType.CERTIFICATE, this.offlineCount, String.format(context.getString(R.string.notif_cert_end), DateTimeTools.toFormalDateTimeFormat(validityEnd)), true);
            }
        }
    }
    private void showEkasaBlockingNotification(final PrinterAndCommunicationConfiguration.FiskalPro fiskalProConfiguration) {
        if (fiskalProConfiguration.isNotValid()) {
            return;
        }
        // Asks the device for its error UID and posts the blocking reason from the reply. The task
        // runs on the thread-pool executor, so it does not queue behind tasks started with plain
        // execute.
        new GeneralNativeAsyncTask(fiskalProConfiguration.getIpv4address(), NativeTicketsCreator.getErrorUidTicket(), result -> {
            ErrorUidResult errorUidResult = ErrorUidResult.from(result);
            // A reply that cannot be turned into an ErrorUidResult is only logged, and no blocking
            // notification appears.
            if (errorUidResult == null) {
                log.send(new Event.Info.Verbose("OfflineFiscalWatch acquireBlockingReasonsAndNotify(): ErrorUidResult is null."));
                return;
            }
            FiscalNotificationProvider.NotifyError(context, NotificationIconType.BLOCKING, offlineCount,
                    context.getText(R.string.notif_blocking_situation) + ": " + errorUidResult.getBlockingReasonText(), true);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshNotification() {
        if (!isUsageAllowed(context)) {
            log.send(new Event.Info.Verbose("refreshNotification() Usage not allowed."));
            return;
        }
        notifyOfflineCount();
    }

    private void getEkasaState() {
        SPManager spManager = new SPManager(context);
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fpConfiguration = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fpConfiguration.isNotValid()) {
                return;
            }
            GeneralNativeAsyncTask task = new GeneralNativeAsyncTask(fpConfiguration.getIpv4address(),
                    NativeProtocolCommandCreator.createFtEkasaStateCommands(), generalNativeResult -> {
                // Early returns leave every field and preference flag as the previous poll left
                // them.
                if (generalNativeResult == null || generalNativeResult.Result == null) {
                   return;
                }
               GeneralNativeAsyncResult result = (GeneralNativeAsyncResult) generalNativeResult.Result;
                if(result.getData() == null) {
                    return;
                }
                // Fields are separated by backslashes: [0] eKasa status, [2] certificate validity end, [5] offline files count
                String data = new String(result.getData());
                // The regex "\\\\" matches one literal backslash, so a reply "0\a\b\c\d\2" yields
                // status 0 (OK) and offline count 2.
                String[] dataArray = data.split("\\\\");

                // The length check makes sure index 5 exists before it is read.
                if (dataArray.length > 5 && !StringTools.isNullOrWhiteSpace(dataArray[5])) {
                    try {
                        offlineCount = Integer.parseInt(dataArray[5]);
                        log.send(new Event.Info.Verbose("Offline files count = " +  offlineCount));
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }

                // Stays -1 when field [0] is absent or not an integer, which later marks eKasa
                // inactive and clears the blocking flag.
                int ekasaStatus = -1;
                if (dataArray.length > 0 && !StringTools.isNullOrWhiteSpace(dataArray[0])) {
                    try {
                        ekasaStatus = Integer.parseInt(dataArray[0]);
                        // The date is parsed only after the status parses, so a bad status also
                        // skips the date, while a bad date is logged and the status is kept.
                        if (dataArray.length > 2 && !StringTools.isNullOrWhiteSpace(dataArray[2]))
                        {
                            Date validityEndDate = DateTimeTools.parseeKasaDateTime(dataArray[2]);
                            validityEnd = validityEndDate != null ? validityEndDate : new Date();
                        }
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }
                // OK clears the certificate state and turns regular fiscal validation off, while
                // the certificate statuses notify and turn it on.
                if (ekasaStatus == EkasaStatus.OK) {
                    certificateValidityKind = CertificateValidityKind.VALID;
                    notifyOfflineCount();
                    spManager.setRegularFiscalValidationEnabled(false);
                } else if (ekasaStatus == EkasaStatus.OK_BUT_CERT_NEAR_END) {
                    certificateValidityKind = CertificateValidityKind.VALID_NEAR_END;
                    notifyValidityProblem();
                    spManager.setRegularFiscalValidationEnabled(true);
                } else if (ekasaStatus == EkasaStatus.CERT_END) {
                    certificateValidityKind = CertificateValidityKind.NOT_VALID_OLD;
                    notifyValidityProblem();
                    spManager.setRegularFiscalValidationEnabled(true);
                } else if (ekasaStatus == EkasaStatus.BLOCKING) {
                    // The blocking flag is set here, but the notification text needs a second
                    // device request for the reason.
                    spManager.setManagerReportedEkasaBlocking(true);
                    showEkasaBlockingNotification(fpConfiguration);
                } else {
                    // Unknown statuses, including -1 and OK_BUT_CHDU_NEAR_END, refresh the
                    // notification only when offline files are pending.
                    if (offlineCount > 0) {
                        notifyOfflineCount();
                    }
                }
                // Checked outside the chain above, so this status also passes through the else
                // branch there and then enables regular validation.
                if (ekasaStatus == EkasaStatus.OK_BUT_CHDU_NEAR_END) {
                    spManager.setRegularFiscalValidationEnabled(true);
                }

                // Any non-blocking poll, unreadable ones included, clears a blocking flag left by
                // an earlier poll.
                if (ekasaStatus != EkasaStatus.BLOCKING) {
                    spManager.setManagerReportedEkasaBlocking(false);
                }

                isEkasaActive = ekasaStatus != -1;
            });
            // Plain execute uses AsyncTask's default executor, unlike the blocking-reason request.
            task.execute();
        }
    }

    private void doWork() {
        refreshEkasaState();
    }

    private void initialize() {
        notifyOfflineCount();
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);
        // Runs the first poll at once, then every 90 seconds; doWork only starts an async task, so
        // each run returns quickly.
        scheduler.scheduleAtFixedRate(this::doWork, 0L, 90L, TimeUnit.SECONDS);
    }

    public void logAboutOfflineFileWatchHasBeenCalled() {
        log.send(new Event.Info.Verbose("Offline file watching has been called"));
    }

    public void triggerSendOfflines() {
        if (!isUsageAllowed(context)) {
            log.send(new Event.Info.Verbose("triggerSendOfflines() Usage not allowed."));
            return;
        }

        if (!NetInfo.isNetworkAvailable(context)) {
            log.send(new Event.Info.Verbose("Network not available"));
            return;
        }

        // The SENDING notice stays until the refresh chained after the send posts a new
        // notification.
        FiscalNotificationProvider.NotifyWarning(context, NotificationIconType.SENDING, 0);
        sendOfflinesNativeNetwork();
    }

    @Deprecated
    public static void refreshEkasaState(final Context context) {
        OfflineFiscalWatch instance = OfflineFiscalWatch.INSTANCE(context);
        if (instance == null) {
            return;
        }
        instance.refreshEkasaState();
    }

    public void refreshEkasaState() {
        if (!isUsageAllowed(context)) {
            log.send(new Event.Info.Verbose("refreshEkasaState() Usage not allowed."));
            return;
        }
        getEkasaState();
    }

    private void sendOfflinesNativeNetwork() {
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fpConfiguration = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fpConfiguration.isNotValid()) {
                return;
            }
            GeneralNativeAsyncTask task = new GeneralNativeAsyncTask(fpConfiguration.getIpv4address(),
                    NativeTicketsCreator.createEkasaSendCommands(), generalNativeResult -> refreshEkasaState());
            task.execute();
        }
    }

    public static boolean isUsageAllowed(final Context context) {
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
        // Usb passes this check, but the state query and send methods act only on FiskalPro
        // configurations.
        return configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro || configuration instanceof PrinterAndCommunicationConfiguration.Usb;
    }
}
