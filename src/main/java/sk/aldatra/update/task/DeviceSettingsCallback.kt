/*
 * Forwards settings synchronization events to an optional Boolean callback by delegation: it
 * passes true only for Downloaded, false for any other event, and does nothing when the callback
 * is null.
 */
package sk.aldatra.update.task

import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationEvent

internal class DeviceSettingsCallback(private val taskCallback: ((Boolean) -> Unit)?) :
    (SettingsSynchronizationEvent) -> Unit by {
        taskCallback?.invoke(it == SettingsSynchronizationEvent.Downloaded)
    }
