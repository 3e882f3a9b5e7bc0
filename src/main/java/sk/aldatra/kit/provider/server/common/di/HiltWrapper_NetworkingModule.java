/*
 * Dagger module that contributes every NetworkingModule binding by including that module.
 */
package sk.aldatra.kit.provider.server.common.di;

import dagger.Module;

@Module(
    includes = {
        NetworkingModule.class
    }
)
public final class HiltWrapper_NetworkingModule {
}
