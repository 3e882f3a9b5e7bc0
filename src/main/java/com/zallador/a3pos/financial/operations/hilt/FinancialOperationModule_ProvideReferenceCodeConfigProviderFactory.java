/*
 * Dagger factory that builds a ReferenceCodeConfigProvider from an SPManager by delegating to
 * FinancialOperationModule.INSTANCE. get() fetches the SPManager and passes it to the static
 * provide method, which wraps the module call in a null check.
 */
package com.zallador.a3pos.financial.operations.hilt;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider;

public final class FinancialOperationModule_ProvideReferenceCodeConfigProviderFactory implements Factory<ReferenceCodeConfigProvider> {
  private final Provider<SPManager> spManagerProvider;

  public FinancialOperationModule_ProvideReferenceCodeConfigProviderFactory(
      Provider<SPManager> spManagerProvider) {
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public ReferenceCodeConfigProvider get() {
    // Nothing is cached here, so every get() fetches an SPManager and calls the module method
    // again.
    return provideReferenceCodeConfigProvider(spManagerProvider.get());
  }

  public static FinancialOperationModule_ProvideReferenceCodeConfigProviderFactory create(
      Provider<SPManager> spManagerProvider) {
    return new FinancialOperationModule_ProvideReferenceCodeConfigProviderFactory(spManagerProvider);
  }

  public static ReferenceCodeConfigProvider provideReferenceCodeConfigProvider(
      SPManager spManager) {
    // checkNotNullFromProvides throws if the module returns null, so a null is never handed on.
    return Preconditions.checkNotNullFromProvides(FinancialOperationModule.INSTANCE.provideReferenceCodeConfigProvider(spManager));
  }
}
