/*
 * Dagger factory that supplies a DividingDocumentRepository, which needs a DBHelper and a
 * GetValidVatListByDateUseCase. On each call, get resolves both providers and passes the results
 * to the static provideDividingDocumentRepository. That method delegates to the
 * DividingDocumentModule instance and throws if the module returns null. create only stores the
 * two providers, so neither dependency is built until get is called.
 */
package sk.aldatra.database.dividingdocument.di;

import com.zallador.a3pos.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository;
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DividingDocumentModule_ProvideDividingDocumentRepositoryFactory implements Factory<DividingDocumentRepository> {
  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider;

  public DividingDocumentModule_ProvideDividingDocumentRepositoryFactory(
      Provider<DBHelper> dbHelperProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.getValidVatListByDateUseCaseProvider = getValidVatListByDateUseCaseProvider;
  }

  @Override
  public DividingDocumentRepository get() {
    return provideDividingDocumentRepository(dbHelperProvider.get(), getValidVatListByDateUseCaseProvider.get());
  }

  public static DividingDocumentModule_ProvideDividingDocumentRepositoryFactory create(
      Provider<DBHelper> dbHelperProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider) {
    return new DividingDocumentModule_ProvideDividingDocumentRepositoryFactory(dbHelperProvider, getValidVatListByDateUseCaseProvider);
  }

  // Both arguments are passed unchanged to the module in the same order, so any null check on them
  // is left to the module, while the result itself is checked for null here.
  public static DividingDocumentRepository provideDividingDocumentRepository(DBHelper dbHelper,
      GetValidVatListByDateUseCase getValidVatListByDateUseCase) {
    return Preconditions.checkNotNullFromProvides(DividingDocumentModule.INSTANCE.provideDividingDocumentRepository(dbHelper, getValidVatListByDateUseCase));
  }
}
