/*
 * Dagger module that supplies the application passed to its constructor as the graph's single
 * AldaTraApplication.
 */
package sk.aldatra.parking.di.module

import com.zallador.a3pos.AldaTraApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: AldaTraApplication) {
    @Provides
    @Singleton
    fun provideApplication(): AldaTraApplication {
        return application
    }
}
