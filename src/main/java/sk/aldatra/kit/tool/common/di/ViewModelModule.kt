package sk.aldatra.kit.tool.common.di

import dagger.hilt.android.components.ViewModelComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@InstallIn(ViewModelComponent::class)
@Module
object ViewModelModule {

    /**
     * Provides an instance of [CoroutineScope] tailored for ViewModel use cases.
     *
     * This scope is backed by [SupervisorJob] to isolate failures between child coroutines,
     * and uses [Dispatchers.Main] as its dispatcher to ensure all coroutine executions
     * default to the main thread — suitable for UI updates and interaction logic.
     *
     * The returned [CoroutineScope] is qualified with @[VM] for dependency injection
     * and should be tied to the lifecycle of the associated ViewModel.
     *
     * @param mainCoroutineDispatcher The main thread [CoroutineDispatcher],
     * automatically injected and qualified with @[Main].
     *
     * @return A ViewModel [CoroutineScope] for safe, structured concurrency.
     */
    @VM
    @Provides
    fun provideViewModelCoroutineScope(@Main mainCoroutineDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + mainCoroutineDispatcher)
}
