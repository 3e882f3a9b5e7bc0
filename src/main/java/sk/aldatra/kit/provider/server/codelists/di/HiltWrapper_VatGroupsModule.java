/*
 * Dagger module whose only content is including VatGroupsModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = VatGroupsModule.class
)
public final class HiltWrapper_VatGroupsModule {
}
