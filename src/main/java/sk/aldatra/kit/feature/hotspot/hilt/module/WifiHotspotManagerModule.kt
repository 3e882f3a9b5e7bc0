/*
 * Gives Hilt one app-wide WifiHotspotManager: a WifiHotspotManagerImpl built from the application
 * context and the injected HotspotStorageManager.
 */
package sk.aldatra.kit.feature.hotspot.hilt.module

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManagerImpl
import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManager

@Module
@InstallIn(SingletonComponent::class)
object WifiHotspotManagerModule {

    /**
     * storageManager comes from the singleton HotspotStorageManager binding, so this manager and
     * every other injection point share one storage instance.
     */
    @Provides
    @Singleton
    fun provideWifiHotspotManager(
        @ApplicationContext context: Context,
        storageManager: HotspotStorageManager
    ): WifiHotspotManager = WifiHotspotManagerImpl(context, storageManager)
}
