/*
 * Supplies app-wide singletons to Hilt: a fixed project configuration, a PidProvider backed by
 * SPManager, and a SerialNumbersInitializer built from the application context,
 * SerialNumberRepository and SPManager. SPManager is shared by both the PID provider and the
 * initializer.
 */
package com.zallador.a3pos.hilt.module

import android.content.Context

import com.zallador.a3pos.usecase.SerialNumbersInitializer
import com.zallador.a3pos.utils.SPManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.extension.wifiManager

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideProjectConfig(): ProjectConfig = ProjectConfig(
        debugMode = false,
        deviceType = "A3Mobile",
        applicationId = "com.zallador.a3pos",
        application = "Mobile",
        initialApiKey = "6wA30Jcc3Z8mTbeCHCtm2BfIddipuicgHmPpWO0mTYE=",
    )

    @Provides
    @Singleton
    fun providePidProvider(spManager: SPManager): PidProvider = object : PidProvider {
        // The getter reads spManager.pidKey on every access, so a changed stored value is seen
        // without rebuilding the provider.
        override val pid: String get() = spManager.pidKey
    }

    @Provides
    @Singleton
    fun provideSerialNumbersInitializer(
        @ApplicationContext context: Context,
        serialNumberRepository: SerialNumberRepository,
        spManager: SPManager
    ): SerialNumbersInitializer {
        return SerialNumbersInitializer(
            context = context,
            wifiManager = context.wifiManager ?: throw IllegalStateException(),
            serialNumberRepository = serialNumberRepository,
            spManager = spManager
        )
    }
}
