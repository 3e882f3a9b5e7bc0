/*
 * Tells Hilt how to build the app-wide PortalAppUpdateManager, creating PortalAppUpdateManagerImpl
 * from the application context.
 */
package com.zallador.a3pos.manager.portal.update.hilt

import android.content.Context
import com.zallador.a3pos.manager.portal.update.PortalAppUpdateManager
import com.zallador.a3pos.manager.portal.update.PortalAppUpdateManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PortalAppUpdateManagerModule {

    @Provides
    @Singleton
    fun providePortalAppUpdateManager(
        @ApplicationContext context: Context
    ): PortalAppUpdateManager {
        return PortalAppUpdateManagerImpl(
            applicationContext = context,
        )
    }
}
