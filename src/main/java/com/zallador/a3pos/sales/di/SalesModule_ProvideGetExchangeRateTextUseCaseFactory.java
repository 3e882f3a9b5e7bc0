/*
 * Supplies GetExchangeRateTextUseCase to Dagger from three dependencies: an Android Context,
 * SPManager and RemoteSettingsRepository. The providers are stored at construction and resolved in
 * that order on each get call. The values go to SalesModule.INSTANCE, and its result is checked
 * for null before it is returned.
 */
package com.zallador.a3pos.sales.di;

import android.content.Context;

import com.zallador.a3pos.sales.domain.GetExchangeRateTextUseCase;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class SalesModule_ProvideGetExchangeRateTextUseCaseFactory implements Factory<GetExchangeRateTextUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * Parameter order matches the module method's parameters. create forwards to this constructor
   * unchanged, so both must change together.
   */
  public SalesModule_ProvideGetExchangeRateTextUseCaseFactory(Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public GetExchangeRateTextUseCase get() {
    // Each get call asks all three providers again, so a provider that returns new objects gives
    // this use case new dependencies every time.
    return provideGetExchangeRateTextUseCase(contextProvider.get(), spManagerProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static SalesModule_ProvideGetExchangeRateTextUseCaseFactory create(
      Provider<Context> contextProvider, Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SalesModule_ProvideGetExchangeRateTextUseCaseFactory(contextProvider, spManagerProvider, remoteSettingsRepositoryProvider);
  }

  public static GetExchangeRateTextUseCase provideGetExchangeRateTextUseCase(Context context,
      SPManager spManager, RemoteSettingsRepository remoteSettingsRepository) {
    // Same null guard as the other module factory: a null result from the module raises a
    // NullPointerException here. Callers that already hold the three dependencies can call this
    // directly and skip the providers.
    return Preconditions.checkNotNullFromProvides(SalesModule.INSTANCE.provideGetExchangeRateTextUseCase(context, spManager, remoteSettingsRepository));
  }
}
