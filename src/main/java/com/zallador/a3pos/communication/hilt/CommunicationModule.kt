/*
 * Hilt module in the singleton component that supplies the NativeCommunicator, built as a
 * ProxyNativeCommunicator from the application context.
 */
package com.zallador.a3pos.communication.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.ProxyNativeCommunicator

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object CommunicationModule {

    @Singleton
    @Provides
    fun provideNativeCommunicator(
        @ApplicationContext context: Context
    ): NativeCommunicator = ProxyNativeCommunicator(context)
}
