/*
 * Supplies a GetCompanyDetailUseCase built from a CompanyRepository and a ProjectConfig. Both are
 * taken from providers when get runs and handed to CompanyModule.INSTANCE.
 */
package sk.aldatra.kit.provider.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.company.domain.usecases.GetCompanyDetailUseCase;

public final class CompanyModule_ProvideGetCompanyDetailUseCaseFactory implements Factory<GetCompanyDetailUseCase> {
  private final Provider<CompanyRepository> companyRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  public CompanyModule_ProvideGetCompanyDetailUseCaseFactory(
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
  }

  @Override
  public GetCompanyDetailUseCase get() {
    // The repository is resolved first and the config second, matching the module's parameter
    // order. No use case is kept between calls.
    return provideGetCompanyDetailUseCase(companyRepositoryProvider.get(), projectConfigProvider.get());
  }

  public static CompanyModule_ProvideGetCompanyDetailUseCaseFactory create(
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    return new CompanyModule_ProvideGetCompanyDetailUseCaseFactory(companyRepositoryProvider, projectConfigProvider);
  }

  public static GetCompanyDetailUseCase provideGetCompanyDetailUseCase(
      CompanyRepository companyRepository, ProjectConfig config) {
    // The parameter is named config while the field is projectConfigProvider; both carry the same
    // ProjectConfig. A null from the module raises an exception.
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideGetCompanyDetailUseCase(companyRepository, config));
  }
}
