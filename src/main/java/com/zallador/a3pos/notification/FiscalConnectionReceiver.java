/*
 * Routes broadcasts to the OfflineFiscalWatch singleton for the context. This happens only on
 * devices whose type is not GENERAL_ANDROID and that are set up for native network communication
 * or a local printer. The intent action selects the work: SEND_FIS_OFFS triggers sending the
 * offline records, but only while a network is connected. REFRESH_OFFS refreshes the offline
 * count. Any other action, including a null action, refreshes the notification.
 */
package com.zallador.a3pos.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zallador.a3pos.models.DeviceType;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.SPManager;
import com.peldeto.a3softlogger.Logger;

import sk.aldatra.a3fiserver.utilities.StringTools;

public class FiscalConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SPManager manager = new SPManager(context);
        if (manager.getDeviceType() != DeviceType.GENERAL_ANDROID) {
            if (manager.isNativeNetworkCommunication() || manager.isLocalPrinter()) {
                String additionalCall = intent.getAction();
                Logger.d("FiscalConnectionReceiver", "" + StringTools.getTextOrEmpty(additionalCall));
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null active network counts as disconnected, and the connection state affects
                // only the SEND_FIS_OFFS branch.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                // The null check keeps equals from running on a missing action. A send request
                // received while offline is dropped and does not fall through to the refresh
                // branches.
                if (intent.getAction() != null && intent.getAction().equals(SEND_FIS_OFFS)) {
                    if (isConnected)
                        OfflineFiscalWatch.INSTANCE(context).triggerSendOfflines();
                } else if (intent.getAction() != null && intent.getAction().equals(REFRESH_OFFS)) {
                    OfflineFiscalWatch.INSTANCE(context).refreshOfflineCount();
                }
                else
                    OfflineFiscalWatch.INSTANCE(context).refreshNotification();
            }
        }
    }
    /**
     * Senders must use exactly these action strings to reach the send branch and the count-refresh
     * branch.
     */
    public static final String SEND_FIS_OFFS = "SEND_FIS_OFFS";
    public static final String REFRESH_OFFS = "REFRESH_OFFS";

}
