/*
 * Builds and posts one status notification under a fixed id, so each call replaces the previous
 * one instead of stacking. The public Notify methods differ only in the level and the optional
 * text they pass to the shared notify method. That method creates the channel on first use and
 * picks priority and alerting from the level. It also wires the tap and send actions as broadcasts
 * limited to this package.
 */
package com.zallador.a3pos.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zallador.a3pos.R;

/**
 * The one ongoing notification of the fiscal module state (OfflineFiscalWatch). It counts the
 * documents still waiting to be sent; with any waiting, it offers to send them
 * (FiscalWatchReceiver.ACTION_SEND_FIS_OFFS), and a tap refreshes the state (ACTION_REFRESH_OFFS).
 */
public class FiscalNotificationProvider {

    public static final String CHANNEL_ID = "fiscal_watch";
    /**
     * Every notify call posts under this same id, so the latest call always overwrites what was
     * shown before.
     */
    public static final int NOTIFICATION_ID = 7001;

    /**
     * The level only changes alerting and priority. ERROR gets high priority and alerts on every
     * update, while INFO and WARNING get low priority and alert only once.
     */
    private static final int LEVEL_INFO = 0;
    private static final int LEVEL_WARNING = 1;
    private static final int LEVEL_ERROR = 2;

    public static void NotifyInfo(Context context, NotificationIconType type, int offlineCount) {
        notify(context, type, offlineCount, null, false, LEVEL_INFO);
    }

    public static void NotifyWarning(Context context, NotificationIconType type, int offlineCount) {
        notify(context, type, offlineCount, null, false, LEVEL_WARNING);
    }

    public static void NotifyWarning(Context context, NotificationIconType type, int offlineCount, CharSequence text, boolean bigText) {
        notify(context, type, offlineCount, text, bigText, LEVEL_WARNING);
    }

    public static void NotifyError(Context context, NotificationIconType type, int offlineCount) {
        notify(context, type, offlineCount, null, false, LEVEL_ERROR);
    }

    public static void NotifyError(Context context, NotificationIconType type, int offlineCount, CharSequence text, boolean bigText) {
        notify(context, type, offlineCount, text, bigText, LEVEL_ERROR);
    }

    private static void notify(Context context, NotificationIconType type, int offlineCount, CharSequence text,
                               boolean bigText, int level) {
        // Without a notification manager nothing is posted, and the call returns silently.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O onward. Once a channel is created with low
        // importance, later calls cannot raise that importance, because Android keeps the settings
        // of an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }

        // Explicit text takes precedence; otherwise the body is just the count. For example,
        // offlineCount 3 with null text shows "3".
        CharSequence content = text != null ? text : String.valueOf(offlineCount);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(type.getIconRes())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setNumber(offlineCount)
                .setOngoing(true)
                .setOnlyAlertOnce(level != LEVEL_ERROR)
                .setPriority(level == LEVEL_ERROR ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW)
                .setContentIntent(broadcast(context, FiscalWatchReceiver.ACTION_REFRESH_OFFS, 1));
        // The big-text style expands the same content so that long text is not cut to one line.
        if (bigText) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        // The send action is added only when documents wait. With offlineCount 0 or below, only
        // the tap-to-refresh intent remains.
        if (offlineCount > 0) {
            builder.addAction(type.getIconRes(), String.valueOf(offlineCount),
                    broadcast(context, FiscalWatchReceiver.ACTION_SEND_FIS_OFFS, 2));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent broadcast(Context context, String action, int requestCode) {
        // setPackage keeps the broadcast inside this app, so only this app's receivers get the
        // action.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras. Apps
        // targeting Android 12 or higher must give a mutability flag, here FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
