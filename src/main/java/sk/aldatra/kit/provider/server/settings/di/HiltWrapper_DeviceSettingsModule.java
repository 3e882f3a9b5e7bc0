/*
 * Dagger module that only pulls DeviceSettingsModule's bindings into the graph.
 */
package sk.aldatra.kit.provider.server.settings.di;

import dagger.Module;

@Module(
        includes = {DeviceSettingsModule.class}
)
public final class HiltWrapper_DeviceSettingsModule {
}
