/*
 * Supplies DocumentsDataSource through Dagger. get() resolves one ApiClient from the stored
 * provider and passes it to the static provide method, which asks DocumentsModule.INSTANCE for the
 * data source.
 */
package sk.aldatra.kit.provider.server.documents.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource;

public final class DocumentsModule_ProvideDocumentsDataSourceImplFactory implements Factory<DocumentsDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public DocumentsModule_ProvideDocumentsDataSourceImplFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DocumentsDataSource get() {
    return provideDocumentsDataSourceImpl(apiClientProvider.get());
  }

  public static DocumentsModule_ProvideDocumentsDataSourceImplFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new DocumentsModule_ProvideDocumentsDataSourceImplFactory(apiClientProvider);
  }

  public static DocumentsDataSource provideDocumentsDataSourceImpl(ApiClient apiClient) {
    // The module's result passes through checkNotNullFromProvides, so a null return fails here
    // with NullPointerException instead of being injected. This factory keeps no instance of its
    // own.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.INSTANCE.provideDocumentsDataSourceImpl(apiClient));
  }
}
