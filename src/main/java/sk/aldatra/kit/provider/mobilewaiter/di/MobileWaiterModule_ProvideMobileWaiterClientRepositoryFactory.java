/*
 * Produces MobileWaiterClientRepository instances by combining a client data source with the
 * remote settings repository. Both are taken from providers at get() time and passed to
 * MobileWaiterModule.INSTANCE, and a null result from the module becomes a NullPointerException.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientDataSource;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class MobileWaiterModule_ProvideMobileWaiterClientRepositoryFactory implements Factory<MobileWaiterClientRepository> {
  /**
   * This is held as a Provider, not as the data source itself, so creating this factory builds no
   * data source; one is requested only when get() runs.
   */
  private final Provider<MobileWaiterClientDataSource> mobileWaiterClientDataSourceProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public MobileWaiterModule_ProvideMobileWaiterClientRepositoryFactory(
      Provider<MobileWaiterClientDataSource> mobileWaiterClientDataSourceProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.mobileWaiterClientDataSourceProvider = mobileWaiterClientDataSourceProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public MobileWaiterClientRepository get() {
    // The data source is resolved before the settings repository, following left-to-right argument
    // evaluation.
    return provideMobileWaiterClientRepository(mobileWaiterClientDataSourceProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static MobileWaiterModule_ProvideMobileWaiterClientRepositoryFactory create(
      Provider<MobileWaiterClientDataSource> mobileWaiterClientDataSourceProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // Each call returns a fresh factory wrapping the two given providers.
    return new MobileWaiterModule_ProvideMobileWaiterClientRepositoryFactory(mobileWaiterClientDataSourceProvider, remoteSettingsRepositoryProvider);
  }

  public static MobileWaiterClientRepository provideMobileWaiterClientRepository(
      MobileWaiterClientDataSource mobileWaiterClientDataSource,
      RemoteSettingsRepository remoteSettingsRepository) {
    // The null check runs on the module's return value only; null arguments are passed through to
    // the module unchecked here.
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideMobileWaiterClientRepository(mobileWaiterClientDataSource, remoteSettingsRepository));
  }
}
