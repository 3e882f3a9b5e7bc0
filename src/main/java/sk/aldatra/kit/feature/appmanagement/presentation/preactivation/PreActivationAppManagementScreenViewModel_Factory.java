/*
 * Builds PreActivationAppManagementScreenViewModel from four providers: saved state, the auto
 * pre-activation operations use case, the reboot-support check and the reboot use case. The
 * constructor only stores the providers. On each get(), all four are resolved and passed by
 * position to newInstance, which calls the view-model constructor. create() is the static route to
 * a factory, and newInstance lets callers that already hold the four dependencies bypass the
 * providers entirely.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.RunAutoPreActivationAppOperationsUseCase;
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported;
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase;

public final class PreActivationAppManagementScreenViewModel_Factory implements Factory<PreActivationAppManagementScreenViewModel> {
  /**
   * The saved-state handle is fetched through a provider like the other dependencies, so each
   * get() receives whatever handle that provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RunAutoPreActivationAppOperationsUseCase> runAutoPreActivationAppOperationsUseCaseProvider;

  private final Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider;

  private final Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider;

  /**
   * Nothing is resolved here, so building the factory does not construct any dependency or touch
   * saved state.
   */
  public PreActivationAppManagementScreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RunAutoPreActivationAppOperationsUseCase> runAutoPreActivationAppOperationsUseCaseProvider,
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.runAutoPreActivationAppOperationsUseCaseProvider = runAutoPreActivationAppOperationsUseCaseProvider;
    this.isRebootBySdkSupportedProvider = isRebootBySdkSupportedProvider;
    this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
  }

  @Override
  public PreActivationAppManagementScreenViewModel get() {
    // The arguments follow newInstance's parameter order, with saved state first. If any provider
    // throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), runAutoPreActivationAppOperationsUseCaseProvider.get(), isRebootBySdkSupportedProvider.get(), rebootDeviceUseCaseProvider.get());
  }

  public static PreActivationAppManagementScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RunAutoPreActivationAppOperationsUseCase> runAutoPreActivationAppOperationsUseCaseProvider,
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider) {
    // Takes the same four providers in the same order as the constructor.
    return new PreActivationAppManagementScreenViewModel_Factory(savedStateHandleProvider, runAutoPreActivationAppOperationsUseCaseProvider, isRebootBySdkSupportedProvider, rebootDeviceUseCaseProvider);
  }

  public static PreActivationAppManagementScreenViewModel newInstance(
      SavedStateHandle savedStateHandle,
      RunAutoPreActivationAppOperationsUseCase runAutoPreActivationAppOperationsUseCase,
      IsRebootBySdkSupported isRebootBySdkSupported, RebootDeviceUseCase rebootDeviceUseCase) {
    // Creates a fresh view model on every call; nothing is cached between calls.
    return new PreActivationAppManagementScreenViewModel(savedStateHandle, runAutoPreActivationAppOperationsUseCase, isRebootBySdkSupported, rebootDeviceUseCase);
  }
}
