/*
 * Wraps the Order option companion as a plain function from a string to an Order option, returning
 * null whenever fromValue does.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class OrderFlowFromValue(
    private val target: RemoteSettingKey.Order.Option.Companion
) : Function1<String, RemoteSettingKey.Order.Option?> {
    override fun invoke(
        value: String
    ): RemoteSettingKey.Order.Option? = target.fromValue(
        value
    )
}
