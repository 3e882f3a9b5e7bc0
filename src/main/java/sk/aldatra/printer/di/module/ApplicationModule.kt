/*
 * Dagger module that gives the graph the application instance passed at construction, as a
 * singleton binding.
 */
package sk.aldatra.printer.di.module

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
