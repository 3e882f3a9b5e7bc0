/*
 * Produces SendRuntimeOperationStatusUseCase by taking an AppOperationRepository from its provider
 * and forwarding it to AppManagementModule.INSTANCE. The repository is requested only inside
 * get(), once per call, and the module's result is null-checked before it is returned.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.SendRuntimeOperationStatusUseCase;

public final class AppManagementModule_ProvideSendRuntimeOperationStatusUseCaseFactory implements Factory<SendRuntimeOperationStatusUseCase> {
  private final Provider<AppOperationRepository> appOperationRepositoryProvider;

  public AppManagementModule_ProvideSendRuntimeOperationStatusUseCaseFactory(
      Provider<AppOperationRepository> appOperationRepositoryProvider) {
    this.appOperationRepositoryProvider = appOperationRepositoryProvider;
  }

  @Override
  public SendRuntimeOperationStatusUseCase get() {
    // Each call makes a fresh request to the repository provider, since this factory keeps no
    // instance between calls.
    return provideSendRuntimeOperationStatusUseCase(appOperationRepositoryProvider.get());
  }

  public static AppManagementModule_ProvideSendRuntimeOperationStatusUseCaseFactory create(
      Provider<AppOperationRepository> appOperationRepositoryProvider) {
    return new AppManagementModule_ProvideSendRuntimeOperationStatusUseCaseFactory(appOperationRepositoryProvider);
  }

  public static SendRuntimeOperationStatusUseCase provideSendRuntimeOperationStatusUseCase(
      AppOperationRepository appOperationRepository) {
    // Throws a NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideSendRuntimeOperationStatusUseCase(appOperationRepository));
  }
}
