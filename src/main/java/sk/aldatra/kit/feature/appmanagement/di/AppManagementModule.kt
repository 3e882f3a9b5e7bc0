/*
 * A Hilt module that binds the scheduler interface to its WorkManager-based implementation for the
 * whole application.
 */
package sk.aldatra.kit.feature.appmanagement.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.feature.appmanagement.data.AppManagementActivitySchedulerImpl
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementActivityScheduler

@InstallIn(SingletonComponent::class)
@Module
object AppManagementModule {

    @Provides
    @Singleton
    fun provideAppManagementActivityScheduler(
        workManager: WorkManager,
    ): AppManagementActivityScheduler {
        return AppManagementActivitySchedulerImpl(
            workManager = workManager,
        )
    }
}
