package sk.aldatra.kit.provider.networkservicediscovery.di;

import dagger.Module;

/**
 * Wrapper sub-module for code generation by Hilt. Do NOT use directly.
 */
@Module(
    includes = {
        NetworkServiceDiscoveryModule.class
    }
)
public final class HiltWrapper_NetworkServiceDiscoveryModule {
}
