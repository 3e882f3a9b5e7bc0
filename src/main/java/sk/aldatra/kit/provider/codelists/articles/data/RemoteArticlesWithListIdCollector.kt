/*
 * Checks article results against the stored articles list id before passing them to an outer
 * collector. Loading and Failure go straight through. A Success whose list id disagrees with the
 * stored id is dropped, and the results of a fresh remote fetch are emitted in its place.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private class RemoteArticlesWithListIdCollector<T>(
    private val collector: FlowCollector<Resource<ArticlesDto, out FailureType>>,
    private val repository: ArticlesRepositoryImpl
) : FlowCollector<Resource<ArticlesDto, out FailureType>> {
    override suspend fun emit(resource: Resource<ArticlesDto, out FailureType>) {
        when (resource) {
            Resource.Loading,
            is Resource.Failure -> {
                collector.emit(resource)
            }

            is Resource.Success -> {
                val currentArticlesListId =
                    repository.codeListsSettingsDataSource.articlesListId.firstOrNull()

                // For example, a stored 5 and a received 7 cause a reset and a refetch. A stored
                // null, or a stored 7 with a received 7, forwards the Success unchanged.
                if (currentArticlesListId != null && currentArticlesListId != resource.data.articlesListId.toInt()) {
                    // list id changed: clear the stored list id and timestamp, then fetch again
                    repository.codeListsSettingsDataSource.setArticlesListId(null)
                    // Both values are cleared before the refetch starts, so the new request is
                    // built without the stale timestamp.
                    repository.codeListsSettingsDataSource.setArticlesTimestamp(null)

                    repository.getRemoteArticles().collect {
                        collector.emit(it)
                    }
                } else {
                    collector.emit(resource)
                }
            }

            else -> Unit
        }
    }
}
