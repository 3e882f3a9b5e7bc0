/*
 * Supplies a RemoteSettingsDatabase to Dagger by taking a DriverFactory from its provider and
 * handing it to RemoteSettingsModule.INSTANCE, which builds the database. The static helper lets
 * callers skip the Provider wrapper. Its non-null check makes a null module result fail at
 * injection instead of later.
 */
package sk.aldatra.kit.provider.settings.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase;
import sk.aldatra.kit.tool.database.DriverFactory;

public final class RemoteSettingsModule_ProvideRemoteSettingsDatabase$remote_releaseFactory implements Factory<RemoteSettingsDatabase> {
    private final Provider<DriverFactory> driverFactoryProvider;

    public RemoteSettingsModule_ProvideRemoteSettingsDatabase$remote_releaseFactory(Provider<DriverFactory> provider) {
        this.driverFactoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public RemoteSettingsDatabase get() {
        // Each call fetches a DriverFactory from the provider and asks the module again; nothing
        // is cached here, so any scoping lives outside this class.
        return provideRemoteSettingsDatabase$remote_release(this.driverFactoryProvider.get());
    }

    public static RemoteSettingsModule_ProvideRemoteSettingsDatabase$remote_releaseFactory create(Provider<DriverFactory> provider) {
        return new RemoteSettingsModule_ProvideRemoteSettingsDatabase$remote_releaseFactory(provider);
    }

    public static RemoteSettingsDatabase provideRemoteSettingsDatabase$remote_release(DriverFactory driverFactory) {
        return Preconditions.checkNotNullFromProvides(RemoteSettingsModule.INSTANCE.provideRemoteSettingsDatabase$remote_release(driverFactory));
    }
}
