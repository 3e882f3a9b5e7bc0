/*
 * Hilt module installed in the singleton component that builds the printing device objects from
 * the settings repositories. The UPOS printer device gets both the remote and the local settings
 * repository. The print device factory gets only the remote one.
 */
package sk.aldatra.kit.provider.printing.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.provider.printing.device.PrintDeviceFactory
import sk.aldatra.kit.provider.printing.device.upos.UposPrinterDevice
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
internal object PrintingModule {

  /**
   * Because of the singleton scope, every injection of UposPrinterDevice gets this same instance,
   * so any state it holds is shared across the app.
   */
  @Singleton
  @Provides
  internal fun providePlUposPrintDevice(
    remoteSettingsRepository: RemoteSettingsRepository,
    localSettingsRepository: LocalSettingsRepository
  ): UposPrinterDevice = UposPrinterDevice(
    remoteSettingsRepository = remoteSettingsRepository,
    localSettingsRepository = localSettingsRepository
  )

  /**
   * The factory is also a single shared instance, created once from the remote settings.
   */
  @Singleton
  @Provides
  internal fun providePrintDeviceFactory(
    remoteSettingsRepository: RemoteSettingsRepository
  ): PrintDeviceFactory = PrintDeviceFactory(remoteSettingsRepository)
}
