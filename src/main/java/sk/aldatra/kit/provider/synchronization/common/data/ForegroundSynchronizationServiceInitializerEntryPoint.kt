/*
 * Hilt entry point on the singleton component that lets code outside injection, such as the
 * startup initializer, read the synchronization provider config.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface ForegroundSynchronizationServiceInitializerEntryPoint {
    val config: SynchronizationProviderConfig
}
