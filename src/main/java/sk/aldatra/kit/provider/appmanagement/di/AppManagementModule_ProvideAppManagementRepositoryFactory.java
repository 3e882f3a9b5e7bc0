/*
 * Assembles the AppManagementRepository from four inputs: an I/O dispatcher, the
 * AppManagementDataSource built on the app management database, the PlatformManager and the
 * DoesAppPackageFileExistUseCase. get() resolves all four providers and passes them, in
 * constructor order, to AppManagementModule through the public static
 * provideAppManagementRepository.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementDataSource;
import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository;
import sk.aldatra.kit.provider.appmanagement.domain.usecase.files.DoesAppPackageFileExistUseCase;
import sk.aldatra.kit.provider.platform.config.domain.PlatformManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideAppManagementRepositoryFactory implements Factory<AppManagementRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AppManagementDataSource> appManagementDataSourceProvider;

  private final Provider<PlatformManager> platformManagerProvider;

  // This dependency is itself a use case, so building the repository also builds whatever that use
  // case requires.
  private final Provider<DoesAppPackageFileExistUseCase> doesAppPackageFileExistUseCaseProvider;

  public AppManagementModule_ProvideAppManagementRepositoryFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementDataSource> appManagementDataSourceProvider,
      Provider<PlatformManager> platformManagerProvider,
      Provider<DoesAppPackageFileExistUseCase> doesAppPackageFileExistUseCaseProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appManagementDataSourceProvider = appManagementDataSourceProvider;
    this.platformManagerProvider = platformManagerProvider;
    this.doesAppPackageFileExistUseCaseProvider = doesAppPackageFileExistUseCaseProvider;
  }

  @Override
  public AppManagementRepository get() {
    // Providers are read left to right: dispatcher, data source, platform manager, then the
    // file-existence use case. If any provider throws, the later ones are not called and no
    // repository is made; nothing is cached between calls.
    return provideAppManagementRepository(ioDispatcherProvider.get(), appManagementDataSourceProvider.get(), platformManagerProvider.get(), doesAppPackageFileExistUseCaseProvider.get());
  }

  // Static creator equivalent to the constructor; it stores the four providers without calling any
  // of them, so nothing is resolved until get().
  public static AppManagementModule_ProvideAppManagementRepositoryFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppManagementDataSource> appManagementDataSourceProvider,
      Provider<PlatformManager> platformManagerProvider,
      Provider<DoesAppPackageFileExistUseCase> doesAppPackageFileExistUseCaseProvider) {
    return new AppManagementModule_ProvideAppManagementRepositoryFactory(ioDispatcherProvider, appManagementDataSourceProvider, platformManagerProvider, doesAppPackageFileExistUseCaseProvider);
  }

  public static AppManagementRepository provideAppManagementRepository(
      CoroutineDispatcher ioDispatcher, AppManagementDataSource appManagementDataSource,
      PlatformManager platformManager,
      DoesAppPackageFileExistUseCase doesAppPackageFileExistUseCase) {
    // checkNotNullFromProvides guarantees a non-null repository, or else throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppManagementRepository(ioDispatcher, appManagementDataSource, platformManager, doesAppPackageFileExistUseCase));
  }
}
