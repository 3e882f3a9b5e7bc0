/*
 * Dagger module whose only content is including ArticleGroupsModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = ArticleGroupsModule.class
)
public final class HiltWrapper_ArticleGroupsModule {
}
