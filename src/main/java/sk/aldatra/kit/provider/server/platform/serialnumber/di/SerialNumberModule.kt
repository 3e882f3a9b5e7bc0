package sk.aldatra.kit.provider.server.platform.serialnumber.di

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource

@Module
object SerialNumberModule {

    /**
     * Unscoped, so each injection gets a new SerialNumberRemoteDataSource instance.
     */
    @Provides
    fun provideSerialNumberRemoteDataSource(): SerialNumberRemoteDataSource {
        return SerialNumberRemoteDataSource()
    }

}
