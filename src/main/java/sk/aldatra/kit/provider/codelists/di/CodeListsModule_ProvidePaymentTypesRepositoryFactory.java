/*
 * Produces a PaymentTypesRepository for a Dagger graph from six dependencies, passed in a fixed
 * order to CodeListsModule's providePaymentTypesRepository. Construction, either directly or
 * through create, only records the six providers. Each get call resolves every provider once and
 * then goes through the static provide method, which checks the module's result for null before
 * returning it. A caller holding the dependencies can call the static method directly and skip the
 * providers altogether.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.PaymentTypesRemoteDataSource;

/**
 * Holds no state beyond the providers and never memoizes the result. Repeated get calls each run
 * the module method, so any reuse of one repository instance has to come from that method.
 */
public final class CodeListsModule_ProvidePaymentTypesRepositoryFactory implements Factory<PaymentTypesRepository> {
  /**
   * None of these fields is checked for null when stored. A null provider is only noticed as a
   * NullPointerException when get dereferences it.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<PaymentTypesRemoteDataSource> paymentTypesRemoteDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  /**
   * The settings source is the sixth dependency. It sets this factory apart from the tables and
   * order printers factories here, which take only the first five kinds.
   */
  private final Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider;

  public CodeListsModule_ProvidePaymentTypesRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<PaymentTypesRemoteDataSource> paymentTypesRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.paymentTypesRemoteDataSourceProvider = paymentTypesRemoteDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
    this.codeListsSettingsDataSourceProvider = codeListsSettingsDataSourceProvider;
  }

  @Override
  public PaymentTypesRepository get() {
    // The six provider lookups run left to right in declaration order, which is also the parameter
    // order of providePaymentTypesRepository. Each call asks every provider again rather than
    // reusing earlier values.
    return providePaymentTypesRepository(defaultCoroutineDispatcherProvider.get(), paymentTypesRemoteDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), codeListsLocalDataSourceProvider.get(), codeListsSettingsDataSourceProvider.get());
  }

  /**
   * Equivalent to the constructor: the same six providers in the same order, with nothing resolved
   * yet.
   */
  public static CodeListsModule_ProvidePaymentTypesRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<PaymentTypesRemoteDataSource> paymentTypesRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    return new CodeListsModule_ProvidePaymentTypesRepositoryFactory(defaultCoroutineDispatcherProvider, paymentTypesRemoteDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, codeListsLocalDataSourceProvider, codeListsSettingsDataSourceProvider);
  }

  /**
   * Static, so it needs no factory instance. It passes the six arguments through unchanged to the
   * module's shared INSTANCE.
   */
  public static PaymentTypesRepository providePaymentTypesRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      PaymentTypesRemoteDataSource paymentTypesRemoteDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      CodeListsLocalDataSource codeListsLocalDataSource,
      CodeListsSettingsDataSource codeListsSettingsDataSource) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of returning it. A successful get therefore always yields a non-null repository.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.providePaymentTypesRepository(defaultCoroutineDispatcher, paymentTypesRemoteDataSource, serialNumberRepository, projectConfig, codeListsLocalDataSource, codeListsSettingsDataSource));
  }
}
