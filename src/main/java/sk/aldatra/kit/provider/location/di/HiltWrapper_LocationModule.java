/*
 * Registers LocationModule with Hilt by including it in a Dagger module.
 */
package sk.aldatra.kit.provider.location.di;

import dagger.Module;

@Module(
    includes = LocationModule.class
)
public final class HiltWrapper_LocationModule {
}
