/*
 * Provides an OpenTabsRemoteDataSource that CodeListsModule.INSTANCE builds from a
 * MobileWaiterClientRepository, the same input the full-bill use case factory in this package
 * takes. get() resolves the repository and forwards it to the static provide method, which
 * null-checks the result.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.OpenTabsRemoteDataSource;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;

public final class CodeListsModule_ProvideOpenTabsRemoteDataSourceFactory implements Factory<OpenTabsRemoteDataSource> {
  private final Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider;

  public CodeListsModule_ProvideOpenTabsRemoteDataSourceFactory(
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    this.mobileWaiterClientRepositoryProvider = mobileWaiterClientRepositoryProvider;
  }

  @Override
  public OpenTabsRemoteDataSource get() {
    // Resolution happens at call time, so every call fetches the repository from its provider
    // again.
    return provideOpenTabsRemoteDataSource(mobileWaiterClientRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideOpenTabsRemoteDataSourceFactory create(
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    return new CodeListsModule_ProvideOpenTabsRemoteDataSourceFactory(mobileWaiterClientRepositoryProvider);
  }

  public static OpenTabsRemoteDataSource provideOpenTabsRemoteDataSource(
      MobileWaiterClientRepository mobileWaiterClientRepository) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideOpenTabsRemoteDataSource(mobileWaiterClientRepository));
  }
}
