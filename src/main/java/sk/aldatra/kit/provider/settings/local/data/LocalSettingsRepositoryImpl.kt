/*
 * Backs the local settings repository with a store built by SettingsBuilder under a fixed name,
 * then hands it, the dispatcher and the scope to SettingsImpl, which implements every Settings
 * operation.
 */
package sk.aldatra.kit.provider.settings.local.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.settings.common.data.SettingsImpl
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.settings.SettingsBuilder

internal class LocalSettingsRepositoryImpl(
    settingsBuilder: SettingsBuilder,
    ioCoroutineDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
) : LocalSettingsRepository, SettingsImpl(
    settings = settingsBuilder.setName(SETTINGS_NAME).build(),
    ioCoroutineDispatcher = ioCoroutineDispatcher,
    coroutineScope = coroutineScope,
)

/**
 * Fixed, so every instance builds its settings from this same name.
 */
private const val SETTINGS_NAME = "provider_settings_local"
