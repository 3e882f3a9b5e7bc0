/*
 * Builds a RemoteSettingsManager for Dagger from a RemoteSettingsDatabase and a
 * CoroutineDispatcher, both drawn from providers and passed to RemoteSettingsModule.INSTANCE.
 * get() resolves the two providers on every call and routes them through the static helper, whose
 * non-null check rejects a null module result.
 */
package sk.aldatra.kit.provider.settings.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager;

public final class RemoteSettingsModule_ProvideRemoteSettingsManager$remote_releaseFactory implements Factory<RemoteSettingsManager> {
    private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;
    private final Provider<RemoteSettingsDatabase> remoteSettingsDatabaseProvider;

    /**
     * The database provider comes first and the dispatcher second, and create uses the same order.
     * The repository factory in this package takes them the other way round.
     */
    public RemoteSettingsModule_ProvideRemoteSettingsManager$remote_releaseFactory(Provider<RemoteSettingsDatabase> provider, Provider<CoroutineDispatcher> provider2) {
        this.remoteSettingsDatabaseProvider = provider;
        this.coroutineDispatcherProvider = provider2;
    }

    @Override // javax.inject.Provider
    public RemoteSettingsManager get() {
        // The database is resolved before the dispatcher, matching the parameter order of the
        // module method.
        return provideRemoteSettingsManager$remote_release(this.remoteSettingsDatabaseProvider.get(), this.coroutineDispatcherProvider.get());
    }

    public static RemoteSettingsModule_ProvideRemoteSettingsManager$remote_releaseFactory create(Provider<RemoteSettingsDatabase> provider, Provider<CoroutineDispatcher> provider2) {
        return new RemoteSettingsModule_ProvideRemoteSettingsManager$remote_releaseFactory(provider, provider2);
    }

    public static RemoteSettingsManager provideRemoteSettingsManager$remote_release(RemoteSettingsDatabase remoteSettingsDatabase, CoroutineDispatcher coroutineDispatcher) {
        return Preconditions.checkNotNullFromProvides(RemoteSettingsModule.INSTANCE.provideRemoteSettingsManager$remote_release(remoteSettingsDatabase, coroutineDispatcher));
    }
}
