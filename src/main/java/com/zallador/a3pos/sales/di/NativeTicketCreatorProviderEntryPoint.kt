/*
 * Declares accessors that Hilt implements on the singleton component, so code without field
 * injection can obtain the exchange-rate text use case, the currency conversion use case and the
 * SK-environment check.
 */
package com.zallador.a3pos.sales.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase
import com.zallador.a3pos.sales.domain.GetExchangeRateTextUseCase
import sk.aldatra.common.domain.IsSkEnvironmentUseCase

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NativeTicketCreatorProviderEntryPoint {
    fun getGetExchangeRateTextUseCase(): GetExchangeRateTextUseCase
    fun getCalculateForeignCurrencyExchangeUseCase(): CalculateForeignCurrencyExchangeUseCase
    fun isSkEnvironmentUseCase(): IsSkEnvironmentUseCase
}
