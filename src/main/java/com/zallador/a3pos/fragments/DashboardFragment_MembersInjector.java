/*
 * Fills the five @Inject fields of DashboardFragment from Dagger providers. The constructor, or
 * create, stores one Provider for each field. injectMembers calls get on each Provider and assigns
 * the result through a static method for that field. Every injection call asks the providers
 * again, so whether instances are shared depends on the binding scopes, not on this class.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.portal.update.AppManagementManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  // Providers are held instead of instances, so nothing is resolved until injectMembers runs.
  private final Provider<SPManager> spManagerProvider;

  private final Provider<AppManagementManager> appManagementManagerProvider;

  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider;

  public DashboardFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<AppManagementManager> appManagementManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider) {
    this.spManagerProvider = spManagerProvider;
    this.appManagementManagerProvider = appManagementManagerProvider;
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.validateDatabaseDataUseCaseProvider = validateDatabaseDataUseCaseProvider;
  }

  // Static factory that does the same as the constructor and takes the providers in the same order
  // as the fields.
  public static MembersInjector<DashboardFragment> create(Provider<SPManager> spManagerProvider,
      Provider<AppManagementManager> appManagementManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider) {
    return new DashboardFragment_MembersInjector(spManagerProvider, appManagementManagerProvider, dailyClosureManagerProvider, remoteSettingsRepositoryProvider, validateDatabaseDataUseCaseProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // Assignments run in field declaration order; if a provider throws, the fields after it stay
    // unset.
    injectSpManager(instance, spManagerProvider.get());
    injectAppManagementManager(instance, appManagementManagerProvider.get());
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectValidateDatabaseDataUseCase(instance, validateDatabaseDataUseCaseProvider.get());
  }

  // Each static injector writes the field directly, which works only because the DashboardFragment
  // fields are not private. The annotation names the target field.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.DashboardFragment.spManager")
  public static void injectSpManager(DashboardFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.DashboardFragment.appManagementManager")
  public static void injectAppManagementManager(DashboardFragment instance,
      AppManagementManager appManagementManager) {
    instance.appManagementManager = appManagementManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.DashboardFragment.dailyClosureManager")
  public static void injectDailyClosureManager(DashboardFragment instance,
      DailyClosureManager dailyClosureManager) {
    instance.dailyClosureManager = dailyClosureManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.DashboardFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(DashboardFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.DashboardFragment.validateDatabaseDataUseCase")
  public static void injectValidateDatabaseDataUseCase(DashboardFragment instance,
      ValidateDatabaseDataUseCase validateDatabaseDataUseCase) {
    instance.validateDatabaseDataUseCase = validateDatabaseDataUseCase;
  }
}
