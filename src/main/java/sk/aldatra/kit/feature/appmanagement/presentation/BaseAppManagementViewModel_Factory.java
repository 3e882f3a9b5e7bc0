/*
 * Builds BaseAppManagementViewModel from two providers: the reboot-support check and the reboot
 * use case. The factory stores both providers when it is constructed and resolves nothing until
 * get() is called. Each get() fetches both dependencies and passes them to newInstance, which
 * calls the view-model constructor. create() is the static route to a factory, and newInstance
 * lets callers that already hold the dependencies skip the providers.
 */
package sk.aldatra.kit.feature.appmanagement.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported;
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase;

public final class BaseAppManagementViewModel_Factory implements Factory<BaseAppManagementViewModel> {
  private final Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider;

  private final Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider;

  public BaseAppManagementViewModel_Factory(
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider) {
    this.isRebootBySdkSupportedProvider = isRebootBySdkSupportedProvider;
    this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
  }

  @Override
  public BaseAppManagementViewModel get() {
    // Both providers are queried anew on each call, and every call returns a new view model.
    return newInstance(isRebootBySdkSupportedProvider.get(), rebootDeviceUseCaseProvider.get());
  }

  public static BaseAppManagementViewModel_Factory create(
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider) {
    return new BaseAppManagementViewModel_Factory(isRebootBySdkSupportedProvider, rebootDeviceUseCaseProvider);
  }

  public static BaseAppManagementViewModel newInstance(
      IsRebootBySdkSupported isRebootBySdkSupported, RebootDeviceUseCase rebootDeviceUseCase) {
    return new BaseAppManagementViewModel(isRebootBySdkSupported, rebootDeviceUseCase);
  }
}
