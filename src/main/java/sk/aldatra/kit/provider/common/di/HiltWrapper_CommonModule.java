/*
 * Exposes CommonModule's bindings to Dagger through inclusion and adds none of its own.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.Module;

@Module(includes = CommonModule.class)
public final class HiltWrapper_CommonModule {
}
