/*
 * Tells Hilt how to build the FtEkasaStateValidityManager interface. It backs the interface with
 * FtEkasaStateValidityManagerImpl in the application-wide singleton component, so every injection
 * point shares one instance.
 */
package sk.aldatra.fiscal.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.fiscal.data.FtEkasaStateValidityManagerImpl
import sk.aldatra.fiscal.domain.FtEkasaStateValidityManager

@InstallIn(SingletonComponent::class)
@Module
object FiscalModule {

    @Provides
    @Singleton
    fun provideFtEkasaStateValidityManager(
        @ApplicationContext context: Context,
        nativeCommunicator: NativeCommunicator
    ): FtEkasaStateValidityManager {
        // The application context is passed rather than an activity context, so the singleton
        // holds no reference to any screen.
        return FtEkasaStateValidityManagerImpl(
            context = context,
            nativeCommunicator = nativeCommunicator
        )
    }

}
