/*
 * Dagger singleton component built from the application and parking modules; it fills
 * ParkingViewModel's injected fields.
 */
package sk.aldatra.parking.di.component

import dagger.Component
import javax.inject.Singleton
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.parking.di.module.ApplicationModule
import sk.aldatra.parking.di.module.ParkingModule

@Singleton
@Component(modules = [ApplicationModule::class, ParkingModule::class])
interface ParkingComponent {
    /**
     * Must be called on a view model before its injected fields are read.
     */
    fun inject(parkingViewModel: ParkingViewModel)
}
