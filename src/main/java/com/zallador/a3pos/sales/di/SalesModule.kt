/*
 * Hilt module that builds the two sales exchange use cases for the singleton component. Both are
 * wired to the shared RemoteSettingsRepository, and the text use case also gets the application
 * context and SPManager. That lets it resolve string resources and read the local currency.
 */
package com.zallador.a3pos.sales.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase
import com.zallador.a3pos.sales.domain.GetExchangeRateTextUseCase
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object SalesModule {
    @Provides
    @Singleton
    fun provideGetExchangeRateTextUseCase(
        @ApplicationContext context: Context,
        spManager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): GetExchangeRateTextUseCase {
        return GetExchangeRateTextUseCase(context, spManager, remoteSettingsRepository)
    }

    /**
     * Also a singleton. Its only dependency is the remote settings repository, from which it reads
     * the rate and the currency on every call.
     */
    @Provides
    @Singleton
    fun provideCalculateForeignCurrencyExchangeUseCase(
        remoteSettingsRepository: RemoteSettingsRepository,
    ): CalculateForeignCurrencyExchangeUseCase {
        return CalculateForeignCurrencyExchangeUseCase(remoteSettingsRepository)
    }
}
