/*
 * Last step of the article code-list sync chain. It writes the fetched articles and their related
 * code lists to local storage, then records the articles list id and the returned timestamps in
 * settings, and only then emits one success to the collector that the whole chain shares.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal suspend fun ArticlesRepositoryImpl.applyArticles(
    collector: FlowCollector<Resource<Unit, out FailureType>>,
    forceRestore: Boolean,
    articleTypes: ArticleTypesDto,
    measureUnits: MeasureUnitsDto,
    articleGroups: ArticleGroupsDto,
    articleGroupTypes: ArticleGroupTypesDto,
    articles: ArticlesDto,
) {
    val domainArticles = articles.articles
    // One update call receives every code list together with the image URI map from
    // getArticleImageUrisMapUseCase; forceRestore is passed through unchanged from the start of
    // the chain.
    codeListsLocalDataSource.update(
        forceRestore,
        articles.articlesListId,
        domainArticles,
        articleTypes.types,
        measureUnits.measureUnits,
        articleGroups.groups,
        articleGroupTypes.groupTypes,
        getArticleImageUrisMapUseCase()
    )
    // Settings are written only after the local update has returned without throwing, so the list
    // id and timestamps are saved only once the data they describe is stored.
    codeListsSettingsDataSource.setArticlesListId(articles.articlesListId.toInt())
    codeListsSettingsDataSource.setArticlesTimestamp(articles.newTimestamp)
    codeListsSettingsDataSource.setArticleTypesTimestamp(articleTypes.newTimestamp)
    codeListsSettingsDataSource.setMeasureUnitsTimestamp(measureUnits.newTimestamp)
    codeListsSettingsDataSource.setArticleGroupsTimestamp(articleGroups.newTimestamp)
    // The success carries no data; it only signals that every step, from measure units to
    // articles, has finished.
    collector.emit(Resource.Success(Unit))
}
