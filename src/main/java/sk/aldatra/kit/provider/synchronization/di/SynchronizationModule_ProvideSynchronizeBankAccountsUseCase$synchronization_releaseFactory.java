/*
 * Supplies a SynchronizeBankAccountsUseCase that SynchronizationModule builds from a serial number
 * repository, a company repository and the project config. The three providers are stored at
 * construction and resolved only inside get(). get() forwards their values to the static provide
 * method, which calls the module singleton and turns a null result into a NullPointerException.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.synchronization.company.SynchronizeBankAccountsUseCase;

public final class SynchronizationModule_ProvideSynchronizeBankAccountsUseCase$synchronization_releaseFactory implements Factory<SynchronizeBankAccountsUseCase> {
  /**
   * Field order follows the module parameters: serial number repository, company repository,
   * project config.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  /**
   * Stores the providers without resolving them. Nothing is built until get() runs.
   */
  public SynchronizationModule_ProvideSynchronizeBankAccountsUseCase$synchronization_releaseFactory(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
  }

  @Override
  public SynchronizeBankAccountsUseCase get() {
    // Resolves serial number repository, then company repository, then project config. If one
    // throws, the later ones are skipped and no use case is built.
    return provideSynchronizeBankAccountsUseCase$synchronization_release(serialNumberRepositoryProvider.get(), companyRepositoryProvider.get(), projectConfigProvider.get());
  }

  public static SynchronizationModule_ProvideSynchronizeBankAccountsUseCase$synchronization_releaseFactory create(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    return new SynchronizationModule_ProvideSynchronizeBankAccountsUseCase$synchronization_releaseFactory(serialNumberRepositoryProvider, companyRepositoryProvider, projectConfigProvider);
  }

  public static SynchronizeBankAccountsUseCase provideSynchronizeBankAccountsUseCase$synchronization_release(
      SerialNumberRepository serialNumberRepository, CompanyRepository companyRepository,
      ProjectConfig projectConfig) {
    // Usable directly by callers that already hold resolved instances. A null from the module
    // throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizeBankAccountsUseCase$synchronization_release(serialNumberRepository, companyRepository, projectConfig));
  }
}
