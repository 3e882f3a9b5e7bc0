/*
 * Dagger factory that produces a PidProvider from an SPManager by delegating to
 * AppModule.providePidProvider. The instance keeps only the SPManager provider. The static method
 * lets callers holding an SPManager bypass the provider.
 */
package com.zallador.a3pos.hilt.module;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.uuid.domain.PidProvider;

public final class AppModule_ProvidePidProviderFactory implements Factory<PidProvider> {
  private final Provider<SPManager> spManagerProvider;

  public AppModule_ProvidePidProviderFactory(Provider<SPManager> spManagerProvider) {
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public PidProvider get() {
    // Each call fetches the SPManager and runs the module method again, with no caching in this
    // class.
    return providePidProvider(spManagerProvider.get());
  }

  public static AppModule_ProvidePidProviderFactory create(Provider<SPManager> spManagerProvider) {
    return new AppModule_ProvidePidProviderFactory(spManagerProvider);
  }

  public static PidProvider providePidProvider(SPManager spManager) {
    // checkNotNullFromProvides makes a null PidProvider from the module fail immediately.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePidProvider(spManager));
  }
}
