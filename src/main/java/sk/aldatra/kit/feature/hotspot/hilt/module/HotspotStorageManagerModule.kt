/*
 * Binds HotspotStorageManager to one HotspotStorageManagerImpl, created from the application
 * context, for Hilt injection.
 */
package sk.aldatra.kit.feature.hotspot.hilt.module

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManager
import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManagerImpl

@Module
@InstallIn(SingletonComponent::class)
object HotspotStorageManagerModule {

    @Provides
    @Singleton
    internal fun provideHotspotStorageManager(
        @ApplicationContext applicationContext: Context,
    ): HotspotStorageManager = HotspotStorageManagerImpl(applicationContext)
}
