/*
 * Hilt entry point exposing RemoteSettingsRepository from the singleton component to
 * RemoteSettingsRepositoryProvider.
 */
package sk.aldatra.utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemoteSettingsRepositoryProviderEntryPoint {

    fun getRemoteSettingsRepository(): RemoteSettingsRepository
}
