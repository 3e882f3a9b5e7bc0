/*
 * Dagger module whose only content is including TextsModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = TextsModule.class
)
public final class HiltWrapper_TextsModule {
}
