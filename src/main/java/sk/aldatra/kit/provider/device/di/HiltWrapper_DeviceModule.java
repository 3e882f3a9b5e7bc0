/*
 * Brings in every binding DeviceModule declares wherever this module is installed.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.Module;

@Module(
    includes = {
        DeviceModule.class
    }
)
public final class HiltWrapper_DeviceModule {
}
