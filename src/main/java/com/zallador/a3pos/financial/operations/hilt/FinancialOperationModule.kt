/*
 * Hilt module installed in the singleton component that binds ReferenceCodeConfigProvider to
 * ReferenceCodeConfigProviderImpl, built from the injected SPManager.
 */
package com.zallador.a3pos.financial.operations.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.financial.operations.ReferenceCodeConfigProviderImpl
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider

@InstallIn(SingletonComponent::class)
@Module
object FinancialOperationModule {

    /**
     * Singleton scope creates one instance for the whole app, but it reads SPManager on every
     * call, so its values stay current.
     */
    @Provides
    @Singleton
    fun provideReferenceCodeConfigProvider(spManager: SPManager): ReferenceCodeConfigProvider =
        ReferenceCodeConfigProviderImpl(spManager)
}
