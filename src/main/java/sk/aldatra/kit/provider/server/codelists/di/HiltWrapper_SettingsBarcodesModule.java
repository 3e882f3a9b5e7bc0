/*
 * Dagger module whose only content is including SettingsBarcodesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = SettingsBarcodesModule.class
)
public final class HiltWrapper_SettingsBarcodesModule {
}
