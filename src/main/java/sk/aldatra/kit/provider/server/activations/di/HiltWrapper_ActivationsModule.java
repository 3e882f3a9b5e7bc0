/*
 * Dagger module whose only content is including ActivationsModule's bindings.
 */
package sk.aldatra.kit.provider.server.activations.di;

import dagger.Module;

@Module(
    includes = ActivationsModule.class
)
public final class HiltWrapper_ActivationsModule {
}
