/*
 * Dagger module whose only content is including UsersModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = UsersModule.class
)
public final class HiltWrapper_UsersModule {
}
