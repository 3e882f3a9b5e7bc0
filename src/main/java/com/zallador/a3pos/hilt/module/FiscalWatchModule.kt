/*
 * Provides one FiscalWatchReceiver, built with its no-argument constructor, for the application
 * component.
 */
package com.zallador.a3pos.hilt.module

import com.zallador.a3pos.notification.FiscalWatchReceiver

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FiscalWatchModule {

    /**
     * Every injection site receives this same receiver instance.
     */
    @Singleton
    @Provides
    fun provideFiscalWatchReceiver(): FiscalWatchReceiver = FiscalWatchReceiver()

}
