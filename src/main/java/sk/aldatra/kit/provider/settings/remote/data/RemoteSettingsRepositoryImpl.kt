/*
 * Declares a subclassable RemoteSettingsRepository implementation, visible only inside this
 * module, that adds no members of its own.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

internal open class RemoteSettingsRepositoryImpl : RemoteSettingsRepository
