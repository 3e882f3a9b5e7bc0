/*
 * Builds RuntimeAppManagementScreenViewModel from eleven providers covering two schedulers, the
 * run, postpone, complete, delete-package and status-update use cases, an observer of runtime
 * operations, the reboot-support check, the reboot use case and saved state. The constructor only
 * stores the providers. On each get(), every provider is resolved in a fixed order and the results
 * are passed to newInstance, which forwards them to the view-model constructor in that same order.
 * create() is the static route to a factory, and newInstance lets callers that already hold the
 * dependencies skip the providers.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.feature.appmanagement.domain.AppManagementActivityScheduler;
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementScheduler;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.CompleteAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.DeleteAppPackagesUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ObserveSimpleRuntimeAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.PostponeAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.UpdateInProgressAppOperationsStatusIfDoneUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.RunAppOperationsUseCase;
import sk.aldatra.kit.provider.platform.config.domain.usecase.IsRebootBySdkSupported;
import sk.aldatra.kit.provider.platform.config.domain.usecase.RebootDeviceUseCase;

public final class RuntimeAppManagementScreenViewModel_Factory implements Factory<RuntimeAppManagementScreenViewModel> {
  /**
   * Scheduler from the provider layer. It is kept apart from the feature-level
   * AppManagementActivityScheduler in the next field, and the view model receives both.
   */
  private final Provider<AppManagementScheduler> appManagementSchedulerProvider;

  /**
   * The same type is produced from a WorkManager by the provider factory in the di package, which
   * can back this provider.
   */
  private final Provider<AppManagementActivityScheduler> appManagementActivitySchedulerProvider;

  private final Provider<RunAppOperationsUseCase> runAppOperationsUseCaseProvider;

  private final Provider<PostponeAppOperationsUseCase> postponeAppOperationsUseCaseProvider;

  private final Provider<CompleteAppOperationsUseCase> completeAppOperationsUseCaseProvider;

  private final Provider<DeleteAppPackagesUseCase> deleteAppPackagesUseCaseProvider;

  /**
   * Like the other use-case providers, it is resolved only inside get() and is not called when the
   * factory is constructed.
   */
  private final Provider<UpdateInProgressAppOperationsStatusIfDoneUseCase> updateInProgressAppOperationsStatusIfDoneUseCaseProvider;

  private final Provider<ObserveSimpleRuntimeAppOperationsUseCase> observeSimpleRuntimeAppOperationsUseCaseProvider;

  private final Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider;

  private final Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider;

  /**
   * Saved state comes last here but first in the pre-activation factory. Each factory's order must
   * match its own view-model constructor.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers. No dependency is created and no provider is called until get().
   */
  public RuntimeAppManagementScreenViewModel_Factory(
      Provider<AppManagementScheduler> appManagementSchedulerProvider,
      Provider<AppManagementActivityScheduler> appManagementActivitySchedulerProvider,
      Provider<RunAppOperationsUseCase> runAppOperationsUseCaseProvider,
      Provider<PostponeAppOperationsUseCase> postponeAppOperationsUseCaseProvider,
      Provider<CompleteAppOperationsUseCase> completeAppOperationsUseCaseProvider,
      Provider<DeleteAppPackagesUseCase> deleteAppPackagesUseCaseProvider,
      Provider<UpdateInProgressAppOperationsStatusIfDoneUseCase> updateInProgressAppOperationsStatusIfDoneUseCaseProvider,
      Provider<ObserveSimpleRuntimeAppOperationsUseCase> observeSimpleRuntimeAppOperationsUseCaseProvider,
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.appManagementSchedulerProvider = appManagementSchedulerProvider;
    this.appManagementActivitySchedulerProvider = appManagementActivitySchedulerProvider;
    this.runAppOperationsUseCaseProvider = runAppOperationsUseCaseProvider;
    this.postponeAppOperationsUseCaseProvider = postponeAppOperationsUseCaseProvider;
    this.completeAppOperationsUseCaseProvider = completeAppOperationsUseCaseProvider;
    this.deleteAppPackagesUseCaseProvider = deleteAppPackagesUseCaseProvider;
    this.updateInProgressAppOperationsStatusIfDoneUseCaseProvider = updateInProgressAppOperationsStatusIfDoneUseCaseProvider;
    this.observeSimpleRuntimeAppOperationsUseCaseProvider = observeSimpleRuntimeAppOperationsUseCaseProvider;
    this.isRebootBySdkSupportedProvider = isRebootBySdkSupportedProvider;
    this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RuntimeAppManagementScreenViewModel get() {
    // Every one of the eleven providers is called on each get(), in newInstance's parameter order.
    // An exception from any provider propagates, and no view model is created.
    return newInstance(appManagementSchedulerProvider.get(), appManagementActivitySchedulerProvider.get(), runAppOperationsUseCaseProvider.get(), postponeAppOperationsUseCaseProvider.get(), completeAppOperationsUseCaseProvider.get(), deleteAppPackagesUseCaseProvider.get(), updateInProgressAppOperationsStatusIfDoneUseCaseProvider.get(), observeSimpleRuntimeAppOperationsUseCaseProvider.get(), isRebootBySdkSupportedProvider.get(), rebootDeviceUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Takes the same eleven providers in the same order as the constructor, so a factory built here
   * behaves exactly like one built directly.
   */
  public static RuntimeAppManagementScreenViewModel_Factory create(
      Provider<AppManagementScheduler> appManagementSchedulerProvider,
      Provider<AppManagementActivityScheduler> appManagementActivitySchedulerProvider,
      Provider<RunAppOperationsUseCase> runAppOperationsUseCaseProvider,
      Provider<PostponeAppOperationsUseCase> postponeAppOperationsUseCaseProvider,
      Provider<CompleteAppOperationsUseCase> completeAppOperationsUseCaseProvider,
      Provider<DeleteAppPackagesUseCase> deleteAppPackagesUseCaseProvider,
      Provider<UpdateInProgressAppOperationsStatusIfDoneUseCase> updateInProgressAppOperationsStatusIfDoneUseCaseProvider,
      Provider<ObserveSimpleRuntimeAppOperationsUseCase> observeSimpleRuntimeAppOperationsUseCaseProvider,
      Provider<IsRebootBySdkSupported> isRebootBySdkSupportedProvider,
      Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RuntimeAppManagementScreenViewModel_Factory(appManagementSchedulerProvider, appManagementActivitySchedulerProvider, runAppOperationsUseCaseProvider, postponeAppOperationsUseCaseProvider, completeAppOperationsUseCaseProvider, deleteAppPackagesUseCaseProvider, updateInProgressAppOperationsStatusIfDoneUseCaseProvider, observeSimpleRuntimeAppOperationsUseCaseProvider, isRebootBySdkSupportedProvider, rebootDeviceUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * This parameter list sets the order the constructor call below relies on. Every parameter has a
   * distinct type, so misplacing an argument fails to compile instead of silently wiring the wrong
   * dependency.
   */
  public static RuntimeAppManagementScreenViewModel newInstance(
      AppManagementScheduler appManagementScheduler,
      AppManagementActivityScheduler appManagementActivityScheduler,
      RunAppOperationsUseCase runAppOperationsUseCase,
      PostponeAppOperationsUseCase postponeAppOperationsUseCase,
      CompleteAppOperationsUseCase completeAppOperationsUseCase,
      DeleteAppPackagesUseCase deleteAppPackagesUseCase,
      UpdateInProgressAppOperationsStatusIfDoneUseCase updateInProgressAppOperationsStatusIfDoneUseCase,
      ObserveSimpleRuntimeAppOperationsUseCase observeSimpleRuntimeAppOperationsUseCase,
      IsRebootBySdkSupported isRebootBySdkSupported, RebootDeviceUseCase rebootDeviceUseCase,
      SavedStateHandle savedStateHandle) {
    // Builds a new view model on every call; no instance is shared or cached.
    return new RuntimeAppManagementScreenViewModel(appManagementScheduler, appManagementActivityScheduler, runAppOperationsUseCase, postponeAppOperationsUseCase, completeAppOperationsUseCase, deleteAppPackagesUseCase, updateInProgressAppOperationsStatusIfDoneUseCase, observeSimpleRuntimeAppOperationsUseCase, isRebootBySdkSupported, rebootDeviceUseCase, savedStateHandle);
  }
}
