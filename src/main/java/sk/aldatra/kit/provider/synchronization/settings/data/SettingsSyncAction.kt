/*
 * Pending work items; a Download can carry a portal timestamp.
 */
package sk.aldatra.kit.provider.synchronization.settings.data

internal sealed interface SettingsSyncAction {
    object UploadChanges : SettingsSyncAction
    data class Download(val timestamp: Long? = null) : SettingsSyncAction
}
