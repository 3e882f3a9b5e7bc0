/*
 * Schedules, postpones and cancels a single automatic data update alarm, and reacts when that
 * alarm fires. Static helpers parse an hour:minute setting string and turn it into either a
 * wall-clock time or an elapsed-time delay. They hand AlarmManager the PendingIntent built by
 * getAutoDataUpdatePendingIntent, so every helper acts on the same alarm. When the alarm delivers
 * its broadcast, onReceive reads the data update option and opens either the postpone screen or
 * the data update screen, unless the mobile waiter flag is on.
 */
package com.zallador.a3pos.alarm;

import static sk.aldatra.utils.RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.zallador.a3pos.utils.PendingIntentUtils;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.DataUpdate.Option;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.update.ui.DataUpdateActivity;
import sk.aldatra.update.ui.PostponeDataUpdateActivity;

@AndroidEntryPoint(BroadcastReceiver.class)
public class AlertAutoDataUpdateReceiver extends Hilt_AlertAutoDataUpdateReceiver {

    /**
     * Shared by every alarm call, so set, postpone and cancel all address the same PendingIntent.
     */
    private static final int AUTO_DATA_UPDATE_ALARM_REQUEST_CODE = 113;

    private static final int TEN_MINUTES_IN_MILLIS = 600000;

    private final Log log = Logging.create("AlertAutoDataUpdateReceiver");


    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens here; the repository field cannot be used before this call.
        super.onReceive(context, intent);

        if (isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            return;
        }

        Option dataUpdateOption = remoteSettingsRepository.getDataUpdate();

        // Starting either activity may throw; the exception is logged and dropped so the receiver
        // still returns normally.
        try {
            if (dataUpdateOption == Option.INTERVAL || dataUpdateOption == Option.SPECIFIC_TIME) {
                PostponeDataUpdateActivity.start(context);
            } else {
                DataUpdateActivity.start(context, false);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    public static void startAutoDataUpdateSpecificTimeAlarm(final Context context, final String updateSpecificTime) {
        Pair<Integer, Integer> hourAndMinute = getHourAndMinute(updateSpecificTime);
        if (hourAndMinute == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hourAndMinute.first);
        calendar.set(Calendar.MINUTE, hourAndMinute.second);

        // Seconds and milliseconds are kept from the current time, so a target in the current
        // minute is not after now. At 14:30:20, "14:30" gives 14:30:20 and "09:00" gives 09:00:20,
        // and both are moved to the next day.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }

        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAutoDataUpdatePendingIntent(context));
    }

    public static void startAutoDataUpdateIntervalAlarm(final Context context, final String updateInterval) {
        Pair<Integer, Integer> hourAndMinute = getHourAndMinute(updateInterval);
        if (hourAndMinute == null) {
            return;
        }

        // Example: "1:30" gives 3600000 + 1800000 = 5400000 ms, counted on the elapsed-since-boot
        // clock so wall-clock changes do not shift it.
        long interval = hourAndMinute.first * 60L * 60 * 1000 + hourAndMinute.second * 60L * 1000;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, getAutoDataUpdatePendingIntent(context));
    }

    public static void postponeAutoDataUpdateSpecificTimeAlarm(final Context context) {
        postponeAutoDataUpdateAlarm(context, TEN_MINUTES_IN_MILLIS);
    }

    public static void postponeAutoDataUpdateIntervalAlarm(final Context context, final String updateInterval) {
        Pair<Integer, Integer> hourAndMinute = getHourAndMinute(updateInterval);
        if (hourAndMinute == null) {
            return;
        }

        // Intervals under ten minutes postpone by their own length and all others by ten minutes:
        // "0:05" gives 300000 ms, while "0:30" and "2:05" give 600000.
        long postponeTime = hourAndMinute.first < 1 && hourAndMinute.second < 10 ? hourAndMinute.second * 60L * 1000 : TEN_MINUTES_IN_MILLIS;
        postponeAutoDataUpdateAlarm(context, postponeTime);
    }

    private static void postponeAutoDataUpdateAlarm(final Context context, final long postponeTime) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + postponeTime, getAutoDataUpdatePendingIntent(context));
    }

    public static void cancelAutoDataUpdateAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getAutoDataUpdatePendingIntent(context));
    }

    public static Pair<Integer, Integer> getHourAndMinute(final String autoDataUpdateTime) {
        // Null or empty text, or text without a colon, yields null, which each caller here treats
        // as "schedule nothing".
        if (TextUtils.isEmpty(autoDataUpdateTime) || !autoDataUpdateTime.contains(":")) {
            return null;
        }
        // Parse hour and minutes
        String[] hourMinuteArray = autoDataUpdateTime.split(":");
        // Parts are not range-checked and parts after the second are ignored. A non-numeric part
        // throws NumberFormatException, and "12:" splits to one element, so index 1 throws.
        return new Pair<>(Integer.parseInt(hourMinuteArray[0]), Integer.parseInt(hourMinuteArray[1]));
    }

    private static PendingIntent getAutoDataUpdatePendingIntent(final Context context) {
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        return PendingIntentUtils.getBroadcast(context, AUTO_DATA_UPDATE_ALARM_REQUEST_CODE, new Intent(context, AlertAutoDataUpdateReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
