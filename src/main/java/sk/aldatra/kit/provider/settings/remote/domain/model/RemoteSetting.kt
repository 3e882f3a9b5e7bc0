/*
 * One remote setting: its name, value type and raw string value.
 */
package sk.aldatra.kit.provider.settings.remote.domain.model

data class RemoteSetting(
    val name: String,
    val type: RemoteSettingType,
    val value: String,
)
