/*
 * Exposes RemoteSettingQueries from a RemoteSettingsDatabase. get() resolves the database provider
 * and passes it to RemoteSettingsModule.INSTANCE through the static helper, which fails on a null
 * result via Dagger's Preconditions.
 */
package sk.aldatra.kit.provider.settings.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase;
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries;

public final class RemoteSettingsModule_ProvideRemoteSettingsQueries$remote_releaseFactory implements Factory<RemoteSettingQueries> {
    private final Provider<RemoteSettingsDatabase> remoteSettingsDatabaseProvider;

    public RemoteSettingsModule_ProvideRemoteSettingsQueries$remote_releaseFactory(Provider<RemoteSettingsDatabase> provider) {
        this.remoteSettingsDatabaseProvider = provider;
    }

    @Override // javax.inject.Provider
    public RemoteSettingQueries get() {
        // A new database lookup happens on every get(), so whether several queries objects share
        // one database depends on how the injected provider is scoped.
        return provideRemoteSettingsQueries$remote_release(this.remoteSettingsDatabaseProvider.get());
    }

    public static RemoteSettingsModule_ProvideRemoteSettingsQueries$remote_releaseFactory create(Provider<RemoteSettingsDatabase> provider) {
        return new RemoteSettingsModule_ProvideRemoteSettingsQueries$remote_releaseFactory(provider);
    }

    /**
     * Static form for a caller that already holds the database and needs no Provider.
     */
    public static RemoteSettingQueries provideRemoteSettingsQueries$remote_release(RemoteSettingsDatabase remoteSettingsDatabase) {
        return Preconditions.checkNotNullFromProvides(RemoteSettingsModule.INSTANCE.provideRemoteSettingsQueries$remote_release(remoteSettingsDatabase));
    }
}
