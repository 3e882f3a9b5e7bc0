/*
 * Supplies CalculateForeignCurrencyExchangeUseCase to Dagger by resolving a
 * RemoteSettingsRepository and passing it to the provider method on SalesModule.INSTANCE. get and
 * the static provide method follow the same path, so both apply the non-null check.
 */
package com.zallador.a3pos.sales.di;

import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class SalesModule_ProvideCalculateForeignCurrencyExchangeUseCaseFactory implements Factory<CalculateForeignCurrencyExchangeUseCase> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public SalesModule_ProvideCalculateForeignCurrencyExchangeUseCaseFactory(Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public CalculateForeignCurrencyExchangeUseCase get() {
    // The repository is fetched on every get call. Whether the module returns a new use case each
    // time is decided by SalesModule, not here.
    return provideCalculateForeignCurrencyExchangeUseCase(remoteSettingsRepositoryProvider.get());
  }

  public static SalesModule_ProvideCalculateForeignCurrencyExchangeUseCaseFactory create(Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SalesModule_ProvideCalculateForeignCurrencyExchangeUseCaseFactory(remoteSettingsRepositoryProvider);
  }

  public static CalculateForeignCurrencyExchangeUseCase provideCalculateForeignCurrencyExchangeUseCase(
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // missing use case therefore fails here, at provision time, rather than later in a consumer.
    return Preconditions.checkNotNullFromProvides(SalesModule.INSTANCE.provideCalculateForeignCurrencyExchangeUseCase(remoteSettingsRepository));
  }
}
