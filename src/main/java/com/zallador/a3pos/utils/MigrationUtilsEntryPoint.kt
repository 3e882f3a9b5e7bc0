package com.zallador.a3pos.utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService

/**
 * This entry point is used when Hilt injection cannot be used.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MigrationUtilsEntryPoint {

    /**
     * Members are resolved from SingletonComponent, so they can only be read once the Hilt
     * application component exists.
     */
    val settingsSynchronizationService: SettingsSynchronizationService

    val remoteSettingsRepository: RemoteSettingsRepository
}
