/*
 * Builds DocumentInspectionSharedViewModel instances for Dagger. It holds one Provider for each
 * constructor dependency. get() pulls a value from every provider and hands them to newInstance,
 * which calls the view model constructor. create() wraps a set of providers in a new factory, and
 * newInstance can be called directly when the dependencies are already at hand. The argument order
 * in the constructor, get, create and newInstance must match the view model constructor's
 * parameter order, or values of the same type could end up in the wrong slot.
 */
package sk.aldatra.documents;

import android.app.Application;

import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class DocumentInspectionSharedViewModel_Factory implements Factory<DocumentInspectionSharedViewModel> {
  /**
   * Each field keeps the Provider itself, not a resolved value, so a dependency is only looked up
   * when get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider;

  public DocumentInspectionSharedViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SPManager> spManagerProvider, Provider<DBHelper> dbHelperProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.uuidProvider = uuidProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.getValidVatListByDateUseCaseProvider = getValidVatListByDateUseCaseProvider;
  }

  @Override
  public DocumentInspectionSharedViewModel get() {
    // Every call builds a new view model and asks each provider again. Whether the same dependency
    // object is shared between view models depends on how that provider is scoped, not on this
    // factory.
    return newInstance(applicationProvider.get(), spManagerProvider.get(), dbHelperProvider.get(), uuidProvider.get(), remoteSettingsRepositoryProvider.get(), getValidVatListByDateUseCaseProvider.get());
  }

  public static DocumentInspectionSharedViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<DBHelper> dbHelperProvider, Provider<UuidProvider> uuidProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider) {
    // Takes no action beyond storing the providers; nothing is resolved until get() is called.
    return new DocumentInspectionSharedViewModel_Factory(applicationProvider, spManagerProvider, dbHelperProvider, uuidProvider, remoteSettingsRepositoryProvider, getValidVatListByDateUseCaseProvider);
  }

  public static DocumentInspectionSharedViewModel newInstance(Application application,
      SPManager spManager, DBHelper dbHelper, UuidProvider uuidProvider,
      RemoteSettingsRepository remoteSettingsRepository,
      GetValidVatListByDateUseCase getValidVatListByDateUseCase) {
    return new DocumentInspectionSharedViewModel(application, spManager, dbHelper, uuidProvider, remoteSettingsRepository, getValidVatListByDateUseCase);
  }
}
