/*
 * Adapts a database stream of T lists into a stream of Article lists, with the conversion and
 * currency lookup done for each emission by a collector bound to the repository.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesByBarcodeMapFlow<T>(
    private val upstream: Flow<Resource<List<T>, FailureType.Database>>,
    private val repository: ArticlesRepositoryImpl,
) : Flow<Resource<List<Article>, FailureType.Database>> {

    /**
     * Every collect re-collects the upstream through a fresh mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Resource<List<Article>, FailureType.Database>>) {
        upstream.collect(
            ArticlesByBarcodeMapCollector(
                unsafeFlow = collector,
                repository = repository,
            )
        )
    }

}
