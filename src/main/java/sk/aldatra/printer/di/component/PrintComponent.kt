/*
 * Dagger singleton component that builds the application and printing modules and injects their
 * bindings into a PrintViewModel.
 */
package sk.aldatra.printer.di.component

import dagger.Component
import javax.inject.Singleton
import sk.aldatra.printer.PrintViewModel
import sk.aldatra.printer.di.module.ApplicationModule
import sk.aldatra.printer.di.module.PrintModule

@Singleton
@Component(modules = [ApplicationModule::class, PrintModule::class])
interface PrintComponent {
    fun inject(printViewModel: PrintViewModel)
}
