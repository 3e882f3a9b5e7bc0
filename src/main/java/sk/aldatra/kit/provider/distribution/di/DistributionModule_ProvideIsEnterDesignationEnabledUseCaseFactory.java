/*
 * Supplies IsEnterDesignationEnabledUseCase from a single RemoteSettingsRepository, resolved on
 * each get() and passed to the module's provide method. That use case is an input to the
 * IsDesignationInputRequiredUseCase factory in this package.
 */
package sk.aldatra.kit.provider.distribution.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.distribution.domain.usecase.IsEnterDesignationEnabledUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DistributionModule_ProvideIsEnterDesignationEnabledUseCaseFactory implements Factory<IsEnterDesignationEnabledUseCase> {
  /**
   * This is the only dependency, and it is looked up lazily in get().
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DistributionModule_ProvideIsEnterDesignationEnabledUseCaseFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public IsEnterDesignationEnabledUseCase get() {
    // Each call resolves the settings repository afresh from its provider.
    return provideIsEnterDesignationEnabledUseCase(remoteSettingsRepositoryProvider.get());
  }

  /**
   * This static factory only stores the provider.
   */
  public static DistributionModule_ProvideIsEnterDesignationEnabledUseCaseFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DistributionModule_ProvideIsEnterDesignationEnabledUseCaseFactory(remoteSettingsRepositoryProvider);
  }

  public static IsEnterDesignationEnabledUseCase provideIsEnterDesignationEnabledUseCase(
      RemoteSettingsRepository remoteSettingsRepository) {
    // The value returned by DistributionModule.INSTANCE is null-checked before it leaves this
    // method.
    return Preconditions.checkNotNullFromProvides(DistributionModule.INSTANCE.provideIsEnterDesignationEnabledUseCase(remoteSettingsRepository));
  }
}
