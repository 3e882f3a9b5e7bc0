/*
 * Maps stored setting text to a DocumentCopy option through fromValue, so it can serve as a
 * RemoteSettingFlowMap transform.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal class DocumentCopyFlowOptionMapper :
    (String) -> RemoteSettingKey.DocumentCopy.Option {
    override fun invoke(it: String): RemoteSettingKey.DocumentCopy.Option =
        RemoteSettingKey.DocumentCopy.Option.fromValue(it)
}
