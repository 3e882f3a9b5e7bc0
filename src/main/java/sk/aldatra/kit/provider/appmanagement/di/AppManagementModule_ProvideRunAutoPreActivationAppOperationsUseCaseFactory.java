/*
 * Puts together a RunAutoPreActivationAppOperationsUseCase from seven dependencies: the use case
 * that gets pre-activation operations, the download and delete package use cases, the install,
 * update and uninstall use cases, and a CoroutineDispatcher. Each is held as a Provider and
 * resolved only inside get(). get() then calls the static provide method, which forwards to
 * AppManagementModule.INSTANCE. That method checks the module's result for null, so callers either
 * get an instance or an exception.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetPreActivationAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.RunAutoPreActivationAppOperationsUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DeleteAppPackageUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DownloadAppPackageUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.InstallAppUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UninstallAppUseCase;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.operation.UpdateAppUseCase;

public final class AppManagementModule_ProvideRunAutoPreActivationAppOperationsUseCaseFactory implements Factory<RunAutoPreActivationAppOperationsUseCase> {
  private final Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider;

  private final Provider<DownloadAppPackageUseCase> downloadAppPackageUseCaseProvider;

  private final Provider<InstallAppUseCase> installAppUseCaseProvider;

  private final Provider<UpdateAppUseCase> updateAppUseCaseProvider;

  private final Provider<UninstallAppUseCase> uninstallAppUseCaseProvider;

  private final Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider;

  /**
   * Carries the value for the ioDispatcher parameter; because CoroutineDispatcher is a general
   * type, the binding behind this provider decides which dispatcher arrives, not this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Assigns each provider to its field one to one; swapping two of them would not compile, since
   * all seven provider types differ.
   */
  public AppManagementModule_ProvideRunAutoPreActivationAppOperationsUseCaseFactory(
      Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider,
      Provider<DownloadAppPackageUseCase> downloadAppPackageUseCaseProvider,
      Provider<InstallAppUseCase> installAppUseCaseProvider,
      Provider<UpdateAppUseCase> updateAppUseCaseProvider,
      Provider<UninstallAppUseCase> uninstallAppUseCaseProvider,
      Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getPreActivationAppOperationsUseCaseProvider = getPreActivationAppOperationsUseCaseProvider;
    this.downloadAppPackageUseCaseProvider = downloadAppPackageUseCaseProvider;
    this.installAppUseCaseProvider = installAppUseCaseProvider;
    this.updateAppUseCaseProvider = updateAppUseCaseProvider;
    this.uninstallAppUseCaseProvider = uninstallAppUseCaseProvider;
    this.deleteAppPackageUseCaseProvider = deleteAppPackageUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RunAutoPreActivationAppOperationsUseCase get() {
    // Resolves all seven providers in field order, left to right, on every call; a provider that
    // throws stops the remaining ones from being queried, and nothing is built.
    return provideRunAutoPreActivationAppOperationsUseCase(getPreActivationAppOperationsUseCaseProvider.get(), downloadAppPackageUseCaseProvider.get(), installAppUseCaseProvider.get(), updateAppUseCaseProvider.get(), uninstallAppUseCaseProvider.get(), deleteAppPackageUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order and keeping them
   * unresolved.
   */
  public static AppManagementModule_ProvideRunAutoPreActivationAppOperationsUseCaseFactory create(
      Provider<GetPreActivationAppOperationsUseCase> getPreActivationAppOperationsUseCaseProvider,
      Provider<DownloadAppPackageUseCase> downloadAppPackageUseCaseProvider,
      Provider<InstallAppUseCase> installAppUseCaseProvider,
      Provider<UpdateAppUseCase> updateAppUseCaseProvider,
      Provider<UninstallAppUseCase> uninstallAppUseCaseProvider,
      Provider<DeleteAppPackageUseCase> deleteAppPackageUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AppManagementModule_ProvideRunAutoPreActivationAppOperationsUseCaseFactory(getPreActivationAppOperationsUseCaseProvider, downloadAppPackageUseCaseProvider, installAppUseCaseProvider, updateAppUseCaseProvider, uninstallAppUseCaseProvider, deleteAppPackageUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Usable without providers when the seven dependencies are already at hand; it passes them
   * unchanged and in the same order to the module method.
   */
  public static RunAutoPreActivationAppOperationsUseCase provideRunAutoPreActivationAppOperationsUseCase(
      GetPreActivationAppOperationsUseCase getPreActivationAppOperationsUseCase,
      DownloadAppPackageUseCase downloadAppPackageUseCase, InstallAppUseCase installAppUseCase,
      UpdateAppUseCase updateAppUseCase, UninstallAppUseCase uninstallAppUseCase,
      DeleteAppPackageUseCase deleteAppPackageUseCase, CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides rejects a null result from the module with a NullPointerException
    // before it can be injected.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideRunAutoPreActivationAppOperationsUseCase(getPreActivationAppOperationsUseCase, downloadAppPackageUseCase, installAppUseCase, updateAppUseCase, uninstallAppUseCase, deleteAppPackageUseCase, ioDispatcher));
  }
}
