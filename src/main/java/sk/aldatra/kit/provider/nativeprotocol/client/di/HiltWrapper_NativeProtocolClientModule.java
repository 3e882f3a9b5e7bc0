package sk.aldatra.kit.provider.nativeprotocol.client.di;

import dagger.Module;

/**
 * Wrapper sub-module for code generation by Hilt. Do NOT use directly.
 */
@Module(
    includes = {
        NativeProtocolClientModule.class
    }
)
public final class HiltWrapper_NativeProtocolClientModule {
}
