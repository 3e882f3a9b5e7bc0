/*
 * Registers app-wide singleton coroutine dispatchers and scopes in Hilt's singleton component,
 * each told apart by the Default, IO or Main qualifier. Each scope is built from the dispatcher
 * bound under the same qualifier, so a scope always runs on its matching dispatcher.
 */
package sk.aldatra.kit.tool.common.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object CoroutineModule {

    @Default
    @Singleton
    @Provides
    fun provideDefaultCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IO
    @Singleton
    @Provides
    fun provideIOCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Main
    @Singleton
    @Provides
    fun provideMainCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling its siblings or the scope
     * itself; nothing here cancels these singleton scopes, so their coroutines can outlive the
     * callers that launch them.
     */
    @Default
    @Singleton
    @Provides
    fun provideDefaultCoroutineScope(@Default defaultCoroutineDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + defaultCoroutineDispatcher)

    @IO
    @Singleton
    @Provides
    fun provideIOCoroutineScope(@IO ioCoroutineDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + ioCoroutineDispatcher)

    @Main
    @Singleton
    @Provides
    fun provideMainCoroutineScope(@Main mainCoroutineDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + mainCoroutineDispatcher)
}
