/*
 * Dagger module whose only content is including ArticlesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = ArticlesModule.class
)
public final class HiltWrapper_ArticlesModule {
}
