/*
 * Fills the config and synchronizationService fields of an existing
 * ForegroundSynchronizationService from two providers. injectMembers resolves the config first and
 * then the synchronization service. Each value is written through a static setter that assigns the
 * field directly, so those fields must stay visible to this package.
 */
package sk.aldatra.kit.provider.synchronization.common.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig;

public final class ForegroundSynchronizationService_MembersInjector implements MembersInjector<ForegroundSynchronizationService> {
    private final Provider<SynchronizationProviderConfig> configProvider;
    private final Provider<SynchronizationService> synchronizationServiceProvider;

    public ForegroundSynchronizationService_MembersInjector(Provider<SynchronizationProviderConfig> provider, Provider<SynchronizationService> provider2) {
        this.configProvider = provider;
        this.synchronizationServiceProvider = provider2;
    }

    public static MembersInjector<ForegroundSynchronizationService> create(Provider<SynchronizationProviderConfig> provider, Provider<SynchronizationService> provider2) {
        return new ForegroundSynchronizationService_MembersInjector(provider, provider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ForegroundSynchronizationService foregroundSynchronizationService) {
        // The providers are consulted on each injection, so two services injected by one injector
        // can receive different instances unless the providers are scoped.
        injectConfig(foregroundSynchronizationService, this.configProvider.get());
        injectSynchronizationService(foregroundSynchronizationService, this.synchronizationServiceProvider.get());
    }

    /**
     * Static setters let other injectors assign a single field without building this class.
     */
    public static void injectConfig(ForegroundSynchronizationService foregroundSynchronizationService, SynchronizationProviderConfig synchronizationProviderConfig) {
        foregroundSynchronizationService.config = synchronizationProviderConfig;
    }

    public static void injectSynchronizationService(ForegroundSynchronizationService foregroundSynchronizationService, SynchronizationService synchronizationService) {
        foregroundSynchronizationService.synchronizationService = synchronizationService;
    }
}
