/*
 * Binds AppManager to a single AppManagerImpl in the singleton component and passes it the
 * injected FileSolver.
 */
package com.zallador.a3pos.manager.app.hilt

import com.zallador.a3pos.manager.app.AppManager
import com.zallador.a3pos.manager.app.AppManagerImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import sk.aldatra.kit.tool.logging.file.FileSolver

@Module
@InstallIn(SingletonComponent::class)
object AppManagerModule {

    /**
     * Singleton scope keeps to one state-collecting coroutine, because each new AppManagerImpl
     * launches another one.
     */
    @Provides
    @Singleton
    fun provideAppManager(
        fileLoggingSolver: FileSolver,
    ): AppManager = AppManagerImpl(
        fileLoggingSolver = fileLoggingSolver,
    )
}
