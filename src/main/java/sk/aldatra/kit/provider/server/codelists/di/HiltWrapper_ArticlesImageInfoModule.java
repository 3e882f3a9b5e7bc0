/*
 * Dagger module whose only content is including ArticlesImageInfoModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = ArticlesImageInfoModule.class
)
public final class HiltWrapper_ArticlesImageInfoModule {
}
