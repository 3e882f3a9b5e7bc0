/*
 * Dagger module whose only content is including MeasureUnitsModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = MeasureUnitsModule.class
)
public final class HiltWrapper_MeasureUnitsModule {
}
