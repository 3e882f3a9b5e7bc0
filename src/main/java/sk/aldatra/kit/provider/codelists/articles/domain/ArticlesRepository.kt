/*
 * Declares the read and sync operations for articles. Lookups return flows of Resource that can
 * fail only with a database failure. getArticleImageInfo and synchronize can fail with any
 * FailureType. Favourite articles are also exposed as a StateFlow, which always holds a current
 * list.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

@Suppress("TooManyFunctions")
interface ArticlesRepository {

    fun getArticles(): Flow<Resource<List<Article>, FailureType.Database>>

    val favoriteArticlesState: StateFlow<List<Article>>

    val articlesListId: Flow<Int?>

    fun getFavoriteArticles(): Flow<Resource<List<Article>, FailureType.Database>>

    fun getArticlesByBarcode(barcode: String): Flow<Resource<List<Article>, FailureType.Database>>

    /**
     * Success carries null when the server has no active image setting.
     */
    fun getArticleImageInfo(): Flow<Resource<ArticleImageInfo?, FailureType>>

    /**
     * These single-article lookups can succeed with null, unlike the list lookups, which return a
     * list.
     */
    fun getArticleByPlu(plu: String): Flow<Resource<Article?, FailureType.Database>>

    fun getArticleByPluOrEan(input: String): Flow<Resource<Article?, FailureType.Database>>

    fun getArticleById(id: Long): Flow<Resource<Article?, FailureType.Database>>

    fun getArticlesByNameOrPluOrEan(input: String): Flow<Resource<List<Article>, FailureType.Database>>

    /**
     * forceRestore defaults to false when omitted.
     */
    fun synchronize(forceRestore: Boolean = false): Flow<Resource<Unit, FailureType>>

    fun getArticleByEan13Plu(ean13Plu: String): Flow<Resource<Article?, FailureType.Database>>

    suspend fun updateArticlesWithImages()
}
