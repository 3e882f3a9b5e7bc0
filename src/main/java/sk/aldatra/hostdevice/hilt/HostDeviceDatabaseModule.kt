/*
 * Provides the app-wide Room database that stores host device configurations, built once in the
 * singleton component so every injected manager shares the same instance.
 */
package sk.aldatra.hostdevice.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.hostdevice.room.HostDeviceConfigurationDatabase

@InstallIn(SingletonComponent::class)
@Module
object HostDeviceDatabaseModule {

    /**
     * Main-thread queries are allowed because the manager calls the DAO synchronously from its
     * non-suspending methods.
     */
    @Provides
    @Singleton
    fun provideHostDeviceDatabase(@ApplicationContext applicationContext: Context) =
        Room.databaseBuilder(
            applicationContext,
            HostDeviceConfigurationDatabase::class.java,
            "host-device-db"
        ).allowMainThreadQueries().build()
}
