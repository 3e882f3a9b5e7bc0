/*
 * Fourth step of the sync chain. It fetches the articles through getRemoteArticlesWithListIdLogic
 * and, via then with the shared collector, hands them to applyArticles with all four earlier code
 * lists to be stored.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal suspend fun ArticlesRepositoryImpl.syncArticleTypes(
    collector: FlowCollector<Resource<Unit, out FailureType>>,
    forceRestore: Boolean,
    measureUnits: MeasureUnitsDto,
    articleGroupTypes: ArticleGroupTypesDto,
    articleGroups: ArticleGroupsDto,
    articleTypes: ArticleTypesDto
) {
    // Articles are fetched last, so applyArticles gets every code list it needs in one call; its
    // parameter order (article types before measure units) differs from this function's.
    getRemoteArticlesWithListIdLogic().then(collector) { dto ->
        applyArticles(
            collector,
            forceRestore,
            articleTypes,
            measureUnits,
            articleGroups,
            articleGroupTypes,
            dto
        )
    }
}
