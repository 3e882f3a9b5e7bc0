/*
 * Defines the three states a settings synchronization service can be in: started, paused or
 * stopped.
 */
package sk.aldatra.kit.provider.synchronization.settings.domain

sealed interface SettingsSynchronizationServiceState {

    object Started : SettingsSynchronizationServiceState

    object Paused : SettingsSynchronizationServiceState

    object Stopped : SettingsSynchronizationServiceState
}
