package sk.aldatra.kit.provider.common.di

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import kotlin.jvm.JvmStatic

import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository

/**
 * Use the entry point interface to fetch repository singleton in non-Hilt entry points like
 * [Activity].
 */
object NotificationRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): NotificationRepository {
        // fromApplication resolves the Application from the given context, so any Context can be
        // passed.
        return EntryPointAccessors.fromApplication(
            context,
            NotificationRepositoryProviderEntryPoint::class.java
        ).notificationRepository
    }
}
