/*
 * Dagger module whose only content is including ArticleGroupTypesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = ArticleGroupTypesModule.class
)
public final class HiltWrapper_ArticleGroupTypesModule {
}
