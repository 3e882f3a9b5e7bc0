/*
 * Hilt module, installed in the application-wide singleton component, that builds the two
 * connectivity repositories from system services read off the application context, failing
 * injection with IllegalStateException whenever a service lookup returns null.
 */
package sk.aldatra.kit.provider.connectivity.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.connectivity.data.NetworkConnectivityRepositoryImpl
import sk.aldatra.kit.provider.connectivity.data.SimCardRepositoryImpl
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.SimCardRepository
import sk.aldatra.kit.tool.common.extension.connectivityManager
import sk.aldatra.kit.tool.common.extension.telephonyManager

@InstallIn(SingletonComponent::class)
@Module
object ConnectivityModule {

    /**
     * Unscoped, so every injection point gets a fresh SimCardRepositoryImpl wrapping the telephony
     * manager.
     */
    @Provides
    fun provideSimCardRepository(
        @ApplicationContext context: Context,
    ): SimCardRepository {
        val telephonyManager = context.telephonyManager
        if (telephonyManager == null) throw IllegalStateException()
        return SimCardRepositoryImpl(
            telephonyManager = telephonyManager
        )
    }

    /**
     * Singleton scope means all consumers share one repository, together with the CoroutineScope
     * it receives from the graph.
     */
    @Provides
    @Singleton
    fun provideNetworkConnectivityRepository(
        coroutineScope: CoroutineScope,
        @ApplicationContext context: Context
    ): NetworkConnectivityRepository {
        val connectivityManager = context.connectivityManager
        if (connectivityManager == null) throw IllegalStateException()
        return NetworkConnectivityRepositoryImpl(
            coroutineScope = coroutineScope,
            connectivityManager = connectivityManager,
        )
    }
}
