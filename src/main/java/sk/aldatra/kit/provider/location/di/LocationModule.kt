/*
 * Wires the location stack into the Hilt singleton graph. A LocationManager is chosen once, based
 * on whether Google Play services are available. A settings data source runs on the IO dispatcher,
 * and a repository combines the manager with that data source. The use case reads through the
 * repository. The manager and repository are singletons, while the data source and use case are
 * built fresh for each injection.
 */
package sk.aldatra.kit.provider.location.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.common.permission.domain.PermissionManager
import sk.aldatra.kit.provider.location.data.LocationRepositoryImpl
import sk.aldatra.kit.provider.location.data.LocationSettingsDataSource
import sk.aldatra.kit.provider.location.data.isGooglePlayServicesAvailable
import sk.aldatra.kit.provider.location.data.manager.FusedLocationManager
import sk.aldatra.kit.provider.location.data.manager.LegacyLocationManager
import sk.aldatra.kit.provider.location.domain.LocationManager
import sk.aldatra.kit.provider.location.domain.LocationRepository
import sk.aldatra.kit.provider.location.domain.usecase.FirstValidHighAccuracyLocationUseCase
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object LocationModule {

    /**
     * Scoped to the singleton component, so the Play services check runs only on the first request
     * and the chosen implementation stays for the app's lifetime; a later change in Play services
     * availability is not picked up.
     */
    @Provides
    @Singleton
    fun provideLocationManager(
        @ApplicationContext context: Context,
        permissionManager: PermissionManager
    ): LocationManager =
        if (context.isGooglePlayServicesAvailable()) {
            // The fused client is created only on this branch, so devices without Play services
            // never call into LocationServices.
            LocationServices.getFusedLocationProviderClient(context).let { fusedLocationProviderClient ->
                FusedLocationManager(
                    applicationContext = context,
                    permissionManager = permissionManager,
                    fusedLocationProviderClient = fusedLocationProviderClient
                )
            }
        } else {
            LegacyLocationManager(
                applicationContext = context,
                permissionManager = permissionManager
            )
        }

    /**
     * Unscoped, so each injection point gets a new instance built around the injected IO
     * dispatcher.
     */
    @Provides
    fun provideLocationSettingsDataSource(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localSettingsRepository: LocalSettingsRepository
    ): LocationSettingsDataSource =
        LocationSettingsDataSource(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            localSettingsRepository = localSettingsRepository
        )

    @Provides
    @Singleton
    fun provideLocationRepository(
        locationManager: LocationManager,
        locationSettingsDataSource: LocationSettingsDataSource
    ): LocationRepository =
        LocationRepositoryImpl(
            locationManager = locationManager,
            locationSettingsDataSource = locationSettingsDataSource
        )

    /**
     * Unscoped; each new instance wraps the same singleton repository.
     */
    @Provides
    fun provideFirstValidHighAccuracyLocationUseCase(
        locationRepository: LocationRepository
    ): FirstValidHighAccuracyLocationUseCase =
        FirstValidHighAccuracyLocationUseCase(
            locationRepository = locationRepository
        )
}
