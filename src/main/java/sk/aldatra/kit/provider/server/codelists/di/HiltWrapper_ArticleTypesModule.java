/*
 * Dagger module whose only content is including ArticleTypesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = ArticleTypesModule.class
)
public final class HiltWrapper_ArticleTypesModule {
}
