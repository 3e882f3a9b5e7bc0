/*
 * Builds a SynchronizationService by collecting thirteen dependencies from their providers and
 * passing them to SynchronizationModule's provide method. The constructor, or the static create
 * wrapper, stores one Provider per dependency. get() then resolves all of them in a fixed order
 * and hands the values to the static provideSynchronizationService method, which calls the module
 * singleton and rejects a null result. The factory keeps no built service, so whether two get()
 * calls return the same object depends on the module method or on any wrapper placed around this
 * factory. The static provide method can also be called directly with ready instances, with no
 * providers involved.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesUseCase;
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase;
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationUseCase;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationService;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider;
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig;
import sk.aldatra.kit.provider.synchronization.company.SynchronizeBankAccountsUseCase;
import sk.aldatra.kit.provider.synchronization.device.SynchronizeDeviceUseCase;
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationService;
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;

/**
 * Implements Dagger's Factory, so a component can use it as a Provider of SynchronizationService.
 * Every field is final and set once in the constructor, and no other state is kept between calls.
 */
public final class SynchronizationModule_ProvideSynchronizationService$synchronization_releaseFactory implements Factory<SynchronizationService> {
  /**
   * The I/O dispatcher and I/O scope come from separate providers. They fill the first two
   * parameters of the module method, so field and argument order must stay aligned with it.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  /**
   * Resolved afresh on each get(), like every other provider here. The config is not cached by
   * this factory.
   */
  private final Provider<SynchronizationProviderConfig> synchronizationProviderConfigProvider;

  private final Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider;

  private final Provider<DocumentsSynchronizationService> documentsSynchronizationServiceProvider;

  /**
   * Holds a Provider whose value is a SynchronizationTriggerProvider. Calling get() on it yields
   * the trigger provider, not a trigger.
   */
  private final Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider;

  private final Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider;

  /**
   * The remaining use case, repository and service providers fill the module parameters in exactly
   * the order declared here.
   */
  private final Provider<CodeListsSynchronizationUseCase> codeListsSynchronizationUseCaseProvider;

  private final Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider;

  private final Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider;

  private final Provider<SynchronizeDeviceUseCase> synchronizeDeviceUseCaseProvider;

  private final Provider<SynchronizeArticleImagesUseCase> synchronizeArticleImagesUseCaseProvider;

  private final Provider<SynchronizeBankAccountsUseCase> synchronizeBankAccountsUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created at construction.
   * Arguments are not checked for null here; a null provider only surfaces when get() dereferences
   * it.
   */
  public SynchronizationModule_ProvideSynchronizationService$synchronization_releaseFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<SynchronizationProviderConfig> synchronizationProviderConfigProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<DocumentsSynchronizationService> documentsSynchronizationServiceProvider,
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider,
      Provider<CodeListsSynchronizationUseCase> codeListsSynchronizationUseCaseProvider,
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<SynchronizeDeviceUseCase> synchronizeDeviceUseCaseProvider,
      Provider<SynchronizeArticleImagesUseCase> synchronizeArticleImagesUseCaseProvider,
      Provider<SynchronizeBankAccountsUseCase> synchronizeBankAccountsUseCaseProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.synchronizationProviderConfigProvider = synchronizationProviderConfigProvider;
    this.settingsSynchronizationServiceProvider = settingsSynchronizationServiceProvider;
    this.documentsSynchronizationServiceProvider = documentsSynchronizationServiceProvider;
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
    this.synchronizationTriggerEventSenderProvider = synchronizationTriggerEventSenderProvider;
    this.codeListsSynchronizationUseCaseProvider = codeListsSynchronizationUseCaseProvider;
    this.observeInitializationStateUseCaseProvider = observeInitializationStateUseCaseProvider;
    this.networkConnectivityRepositoryProvider = networkConnectivityRepositoryProvider;
    this.synchronizeDeviceUseCaseProvider = synchronizeDeviceUseCaseProvider;
    this.synchronizeArticleImagesUseCaseProvider = synchronizeArticleImagesUseCaseProvider;
    this.synchronizeBankAccountsUseCaseProvider = synchronizeBankAccountsUseCaseProvider;
  }

  @Override
  public SynchronizationService get() {
    // Resolves all thirteen providers left to right, in parameter order, before calling the
    // module. If any one throws, the providers after it are not resolved and no service is
    // returned. Each call repeats every lookup: two get() calls make 26 Provider.get() calls.
    return provideSynchronizationService$synchronization_release(ioCoroutineDispatcherProvider.get(), ioCoroutineScopeProvider.get(), synchronizationProviderConfigProvider.get(), settingsSynchronizationServiceProvider.get(), documentsSynchronizationServiceProvider.get(), synchronizationTriggerProvider.get(), synchronizationTriggerEventSenderProvider.get(), codeListsSynchronizationUseCaseProvider.get(), observeInitializationStateUseCaseProvider.get(), networkConnectivityRepositoryProvider.get(), synchronizeDeviceUseCaseProvider.get(), synchronizeArticleImagesUseCaseProvider.get(), synchronizeBankAccountsUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor. It passes the same thirteen providers through unchanged
   * and in the same order.
   */
  public static SynchronizationModule_ProvideSynchronizationService$synchronization_releaseFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<SynchronizationProviderConfig> synchronizationProviderConfigProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<DocumentsSynchronizationService> documentsSynchronizationServiceProvider,
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider,
      Provider<CodeListsSynchronizationUseCase> codeListsSynchronizationUseCaseProvider,
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<SynchronizeDeviceUseCase> synchronizeDeviceUseCaseProvider,
      Provider<SynchronizeArticleImagesUseCase> synchronizeArticleImagesUseCaseProvider,
      Provider<SynchronizeBankAccountsUseCase> synchronizeBankAccountsUseCaseProvider) {
    return new SynchronizationModule_ProvideSynchronizationService$synchronization_releaseFactory(ioCoroutineDispatcherProvider, ioCoroutineScopeProvider, synchronizationProviderConfigProvider, settingsSynchronizationServiceProvider, documentsSynchronizationServiceProvider, synchronizationTriggerProvider, synchronizationTriggerEventSenderProvider, codeListsSynchronizationUseCaseProvider, observeInitializationStateUseCaseProvider, networkConnectivityRepositoryProvider, synchronizeDeviceUseCaseProvider, synchronizeArticleImagesUseCaseProvider, synchronizeBankAccountsUseCaseProvider);
  }

  /**
   * Takes already-resolved instances, so code that holds the dependencies can build the service
   * without wrapping them in providers. Parameter order maps one to one onto the module method.
   */
  public static SynchronizationService provideSynchronizationService$synchronization_release(
      CoroutineDispatcher ioCoroutineDispatcher, CoroutineScope ioCoroutineScope,
      SynchronizationProviderConfig synchronizationProviderConfig,
      SettingsSynchronizationService settingsSynchronizationService,
      DocumentsSynchronizationService documentsSynchronizationService,
      SynchronizationTriggerProvider synchronizationTriggerProvider,
      SynchronizationTriggerEventSender synchronizationTriggerEventSender,
      CodeListsSynchronizationUseCase codeListsSynchronizationUseCase,
      ObserveInitializationStateUseCase observeInitializationStateUseCase,
      NetworkConnectivityRepository networkConnectivityRepository,
      SynchronizeDeviceUseCase synchronizeDeviceUseCase,
      SynchronizeArticleImagesUseCase synchronizeArticleImagesUseCase,
      SynchronizeBankAccountsUseCase synchronizeBankAccountsUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null service. A non-null result is returned as is.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizationService$synchronization_release(ioCoroutineDispatcher, ioCoroutineScope, synchronizationProviderConfig, settingsSynchronizationService, documentsSynchronizationService, synchronizationTriggerProvider, synchronizationTriggerEventSender, codeListsSynchronizationUseCase, observeInitializationStateUseCase, networkConnectivityRepository, synchronizeDeviceUseCase, synchronizeArticleImagesUseCase, synchronizeBankAccountsUseCase));
  }
}
