/*
 * Wraps ActivationsModule in a Dagger module that includes all its bindings.
 */
package sk.aldatra.kit.provider.activations.di;

import dagger.Module;

@Module(
    includes = ActivationsModule.class
)
public final class HiltWrapper_ActivationsModule {
}
