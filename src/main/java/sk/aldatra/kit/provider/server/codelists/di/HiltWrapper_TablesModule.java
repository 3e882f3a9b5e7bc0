/*
 * Dagger module whose only content is including TablesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = TablesModule.class
)
public final class HiltWrapper_TablesModule {
}
