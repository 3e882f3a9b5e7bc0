/*
 * Empty Dagger module class whose annotation includes DeviceModule's bindings.
 */
package sk.aldatra.kit.provider.server.device.di;

@dagger.Module(
    includes = {
            DeviceModule.class
    }
)
public final class HiltWrapper_DeviceModule {
}
