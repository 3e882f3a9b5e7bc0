/*
 * Dagger module whose only content is including AppOperationModule's bindings.
 */
package sk.aldatra.kit.provider.server.appmanagement.di;

import dagger.Module;

@Module(
    includes = AppOperationModule.class
)
public final class HiltWrapper_AppOperationModule {
}
