/*
 * Hilt module in the singleton component that builds IsSkEnvironmentUseCase from the injected
 * SPManager; being unscoped, each injection gets a new instance.
 */
package sk.aldatra.common.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import sk.aldatra.common.domain.IsSkEnvironmentUseCase

@InstallIn(SingletonComponent::class)
@Module
object CommonModule {

    @Provides
    fun provideIsSkEnvironmentUseCase(
        spManager: SPManager
    ) = IsSkEnvironmentUseCase(spManager = spManager)
}
