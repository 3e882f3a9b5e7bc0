/*
 * Exposes InitializationModule to Hilt by including it in a Dagger module.
 */
package sk.aldatra.kit.provider.initialization.di;

import dagger.Module;

@Module(
    includes = InitializationModule.class
)
public final class HiltWrapper_InitializationModule {
}
