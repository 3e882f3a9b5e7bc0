/*
 * Produces a GetFullBillFromPrimaryDeviceUseCase from a MobileWaiterClientRepository by delegating
 * to CodeListsModule.INSTANCE. get() resolves the repository through the held provider at call
 * time, so the repository is not fetched when the factory is built, only when an instance is
 * requested.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.usecase.GetFullBillFromPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;

public final class CodeListsModule_ProvideGetFullBillFromPrimaryDeviceUseCaseFactory implements Factory<GetFullBillFromPrimaryDeviceUseCase> {
  private final Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider;

  public CodeListsModule_ProvideGetFullBillFromPrimaryDeviceUseCaseFactory(
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    this.mobileWaiterClientRepositoryProvider = mobileWaiterClientRepositoryProvider;
  }

  @Override
  public GetFullBillFromPrimaryDeviceUseCase get() {
    return provideGetFullBillFromPrimaryDeviceUseCase(mobileWaiterClientRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideGetFullBillFromPrimaryDeviceUseCaseFactory create(
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    return new CodeListsModule_ProvideGetFullBillFromPrimaryDeviceUseCaseFactory(mobileWaiterClientRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository instance; it skips the Provider
   * but applies the same null check, throwing NullPointerException if the module returns null.
   */
  public static GetFullBillFromPrimaryDeviceUseCase provideGetFullBillFromPrimaryDeviceUseCase(
      MobileWaiterClientRepository mobileWaiterClientRepository) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideGetFullBillFromPrimaryDeviceUseCase(mobileWaiterClientRepository));
  }
}
