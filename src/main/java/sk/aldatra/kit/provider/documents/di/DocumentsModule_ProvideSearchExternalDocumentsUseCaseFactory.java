/*
 * Produces SearchExternalDocumentsUseCase by passing the DocumentsRepository from its single
 * provider to DocumentsModule.INSTANCE. The use case receives whatever repository instance the
 * provider yields at get() time.
 */
package sk.aldatra.kit.provider.documents.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.documents.domain.repository.DocumentsRepository;
import sk.aldatra.kit.provider.documents.domain.usecase.SearchExternalDocumentsUseCase;

public final class DocumentsModule_ProvideSearchExternalDocumentsUseCaseFactory implements Factory<SearchExternalDocumentsUseCase> {
  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public DocumentsModule_ProvideSearchExternalDocumentsUseCaseFactory(
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  @Override
  public SearchExternalDocumentsUseCase get() {
    // The provider is asked again and the module method invoked anew on every call.
    return provideSearchExternalDocumentsUseCase(documentsRepositoryProvider.get());
  }

  public static DocumentsModule_ProvideSearchExternalDocumentsUseCaseFactory create(
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new DocumentsModule_ProvideSearchExternalDocumentsUseCaseFactory(documentsRepositoryProvider);
  }

  public static SearchExternalDocumentsUseCase provideSearchExternalDocumentsUseCase(
      DocumentsRepository documentsRepository) {
    // A null result from the module is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.INSTANCE.provideSearchExternalDocumentsUseCase(documentsRepository));
  }
}
