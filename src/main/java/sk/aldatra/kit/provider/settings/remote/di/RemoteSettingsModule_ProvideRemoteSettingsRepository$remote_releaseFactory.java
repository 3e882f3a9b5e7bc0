/*
 * Produces a RemoteSettingsRepository from a CoroutineDispatcher and a RemoteSettingsDatabase,
 * passing both to RemoteSettingsModule.INSTANCE. get() resolves each provider on every call, and
 * the static helper applies Dagger's non-null check to the module's result.
 */
package sk.aldatra.kit.provider.settings.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class RemoteSettingsModule_ProvideRemoteSettingsRepository$remote_releaseFactory implements Factory<RemoteSettingsRepository> {
    private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;
    private final Provider<RemoteSettingsDatabase> remoteSettingsDatabaseProvider;

    /**
     * The dispatcher comes first and the database second, which is the reverse of the manager
     * factory. create and the static helper keep this order, so wiring code must follow each
     * class's own signature.
     */
    public RemoteSettingsModule_ProvideRemoteSettingsRepository$remote_releaseFactory(Provider<CoroutineDispatcher> provider, Provider<RemoteSettingsDatabase> provider2) {
        this.coroutineDispatcherProvider = provider;
        this.remoteSettingsDatabaseProvider = provider2;
    }

    @Override // javax.inject.Provider
    public RemoteSettingsRepository get() {
        // Both dependencies are looked up anew on each call; this class holds nothing between
        // calls except the two providers.
        return provideRemoteSettingsRepository$remote_release(this.coroutineDispatcherProvider.get(), this.remoteSettingsDatabaseProvider.get());
    }

    public static RemoteSettingsModule_ProvideRemoteSettingsRepository$remote_releaseFactory create(Provider<CoroutineDispatcher> provider, Provider<RemoteSettingsDatabase> provider2) {
        return new RemoteSettingsModule_ProvideRemoteSettingsRepository$remote_releaseFactory(provider, provider2);
    }

    public static RemoteSettingsRepository provideRemoteSettingsRepository$remote_release(CoroutineDispatcher coroutineDispatcher, RemoteSettingsDatabase remoteSettingsDatabase) {
        return Preconditions.checkNotNullFromProvides(RemoteSettingsModule.INSTANCE.provideRemoteSettingsRepository$remote_release(coroutineDispatcher, remoteSettingsDatabase));
    }
}
