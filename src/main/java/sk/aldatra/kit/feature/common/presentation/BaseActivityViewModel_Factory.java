package sk.aldatra.kit.feature.common.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.initialization.domain.usecases.InitializeManagerSettingsUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * Builds BaseActivityViewModel by taking the settings-initialization use case and the remote
 * settings repository from two providers and passing them to the view model's constructor. Holding
 * providers defers creating those dependencies until get() is called.
 */
public final class BaseActivityViewModel_Factory implements Factory<BaseActivityViewModel> {
  private final Provider<InitializeManagerSettingsUseCase> initializeManagerSettingsUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BaseActivityViewModel_Factory(
      Provider<InitializeManagerSettingsUseCase> initializeManagerSettingsUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.initializeManagerSettingsUseCaseProvider = initializeManagerSettingsUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public BaseActivityViewModel get() {
    // Every call constructs a new view model, because newInstance always calls the constructor,
    // while the two dependencies come from whatever their providers return at that moment.
    return newInstance(initializeManagerSettingsUseCaseProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BaseActivityViewModel_Factory create(
      Provider<InitializeManagerSettingsUseCase> initializeManagerSettingsUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // The factory only stores the providers; nothing is resolved until get() runs.
    return new BaseActivityViewModel_Factory(initializeManagerSettingsUseCaseProvider, remoteSettingsRepositoryProvider);
  }

  public static BaseActivityViewModel newInstance(
      InitializeManagerSettingsUseCase initializeManagerSettingsUseCase,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Argument order must match the BaseActivityViewModel constructor: use case first, repository
    // second.
    return new BaseActivityViewModel(initializeManagerSettingsUseCase, remoteSettingsRepository);
  }
}
