/*
 * Dagger module whose only content is including PrintersModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = PrintersModule.class
)
public final class HiltWrapper_PrintersModule {
}
