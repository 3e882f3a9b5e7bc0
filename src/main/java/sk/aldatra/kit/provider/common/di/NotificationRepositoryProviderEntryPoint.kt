/*
 * Exposes the singleton NotificationRepository binding so code outside Hilt injection can fetch it
 * from the application component.
 */
package sk.aldatra.kit.provider.common.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationRepositoryProviderEntryPoint {
    val notificationRepository: NotificationRepository
}
