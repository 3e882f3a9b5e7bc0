/*
 * Maps each database result holding a list of T into a result holding Article objects, looking up
 * the current currency symbol for every successful emission. Failures keep their database type,
 * and loading passes through.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.codelists.common.data.toArticles
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class ArticlesByBarcodeMapCollector<T>(
    private val unsafeFlow: FlowCollector<Resource<List<Article>, FailureType.Database>>,
    private val repository: ArticlesRepositoryImpl,
) : FlowCollector<Resource<List<T>, FailureType.Database>> {

    override suspend fun emit(value: Resource<List<T>, FailureType.Database>) {
        val resource: Resource<List<Article>, FailureType.Database> = when (value) {
            is Resource.Success -> {
                val data = value.data
                // first() suspends until a symbol is available and takes only that one, so each
                // success reads the current symbol and later symbol changes trigger no
                // re-emission.
                val currencySymbol = repository.currencySymbolUseCase()
                    .first()
                Resource.Success(
                    data = data.toArticles(currencySymbol),
                )
            }

            is Resource.Failure -> Resource.Failure(value.type)

            Resource.Loading -> Resource.Loading
        }

        unsafeFlow.emit(resource)
    }

}
