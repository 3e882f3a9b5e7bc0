/*
 * Builds a DocumentsRepository from three injected dependencies by delegating to
 * DocumentsModule.INSTANCE.provideDocumentsRepository. Each get() call pulls a value from every
 * provider and passes them on, so whether the result is shared depends on how the providers and
 * the component scope it. The static create method wraps providers into a factory, while the
 * static provide method lets callers hand in already resolved values.
 */
package sk.aldatra.kit.provider.documents.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.documents.domain.repository.DocumentsRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource;

public final class DocumentsModule_ProvideDocumentsRepositoryFactory implements Factory<DocumentsRepository> {
  /**
   * Providers are stored unresolved; nothing is fetched from them until get() runs.
   */
  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<DocumentsDataSource> documentsDataSourceProvider;

  public DocumentsModule_ProvideDocumentsRepositoryFactory(
      Provider<ProjectConfig> projectConfigProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider) {
    this.projectConfigProvider = projectConfigProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.documentsDataSourceProvider = documentsDataSourceProvider;
  }

  @Override
  public DocumentsRepository get() {
    // Arguments are resolved in declaration order: project config, serial number repository, then
    // data source.
    return provideDocumentsRepository(projectConfigProvider.get(), serialNumberRepositoryProvider.get(), documentsDataSourceProvider.get());
  }

  public static DocumentsModule_ProvideDocumentsRepositoryFactory create(
      Provider<ProjectConfig> projectConfigProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider) {
    return new DocumentsModule_ProvideDocumentsRepositoryFactory(projectConfigProvider, serialNumberRepositoryProvider, documentsDataSourceProvider);
  }

  public static DocumentsRepository provideDocumentsRepository(ProjectConfig projectConfig,
      SerialNumberRepository serialNumberRepository, DocumentsDataSource documentsDataSource) {
    // checkNotNullFromProvides throws if the module returns null, so a null repository never
    // reaches injection sites.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.INSTANCE.provideDocumentsRepository(projectConfig, serialNumberRepository, documentsDataSource));
  }
}
