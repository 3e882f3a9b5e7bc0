/*
 * Wraps the UsageMode option companion as a string-to-option function that returns fromValue's
 * UsageMode option or null for each string.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class UsageModeFlowFromValue(
    private val target: RemoteSettingKey.UsageMode.Option.Companion
) : Function1<String, RemoteSettingKey.UsageMode.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.UsageMode.Option? = target.fromValue(
        value
    )
}
