/*
 * Registers a Hilt module in the singleton component that builds SerialNumberRemoteDataSource with
 * no constructor arguments.
 */
package sk.aldatra.kit.provider.server.platform.serialnumber.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource

@InstallIn(SingletonComponent::class)
@Module
object SerialNumberModule {

    /**
     * This binding has no scope annotation, so Dagger creates a new instance for each injection.
     */
    @Provides
    fun provideSerialNumberRemoteDataSource(): SerialNumberRemoteDataSource {
        return SerialNumberRemoteDataSource()
    }

}
