/*
 * Restores the automatic data update alarm from stored remote settings whenever a broadcast
 * arrives. For the specific-time or interval option, and only while the mobile waiter flag is off,
 * it cancels the alarm and schedules it again through the static helpers of
 * AlertAutoDataUpdateReceiver. Any other option leaves the alarms untouched.
 */
package com.zallador.a3pos.alarm;

import static sk.aldatra.utils.RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.DataUpdate.Option;

@AndroidEntryPoint(BroadcastReceiver.class)
public class AlertAutoDataUpdateOnBootReceiver extends Hilt_AlertAutoDataUpdateOnBootReceiver {

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs inside this call, so remoteSettingsRepository is null until it returns.
        super.onReceive(context, intent);

        Option dataUpdateOption = remoteSettingsRepository.getDataUpdate();

        if (dataUpdateOption == Option.SPECIFIC_TIME && !isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            // Cancelling first clears any pending alarm that shares the same PendingIntent before
            // the new one is set.
            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(context);
            AlertAutoDataUpdateReceiver.startAutoDataUpdateSpecificTimeAlarm(context, remoteSettingsRepository.getDataUpdateSpecificTime());
        }

        if (dataUpdateOption == Option.INTERVAL && !isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(context);
            AlertAutoDataUpdateReceiver.startAutoDataUpdateIntervalAlarm(context, remoteSettingsRepository.getDataUpdateInterval());
        }
    }
}
