/*
 * Hands the singleton RemoteSettingsRepository to code that Hilt does not inject, reading it
 * through the entry point.
 */
package sk.aldatra.utils

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import kotlin.jvm.JvmStatic

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

object RemoteSettingsRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): RemoteSettingsRepository {
        // fromApplication resolves the application context, so any Context works, but the
        // application must be set up for Hilt.
        val remoteSettingsRepositoryProviderEntryPoint =
            EntryPointAccessors.fromApplication(
                context,
                RemoteSettingsRepositoryProviderEntryPoint::class.java
            )
        return remoteSettingsRepositoryProviderEntryPoint.getRemoteSettingsRepository()
    }
}
