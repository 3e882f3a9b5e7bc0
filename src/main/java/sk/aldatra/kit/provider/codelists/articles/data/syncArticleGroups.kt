/*
 * Third step of the sync chain. It fetches article types remotely and, through then with the
 * shared collector, forwards them to syncArticleTypes along with the measure units, group types
 * and groups it already holds.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal suspend fun ArticlesRepositoryImpl.syncArticleGroups(
    collector: FlowCollector<Resource<Unit, out FailureType>>,
    forceRestore: Boolean,
    measureUnits: MeasureUnitsDto,
    articleGroupTypes: ArticleGroupTypesDto,
    articleGroups: ArticleGroupsDto
) {
    // Each step adds only its own result to the arguments it received, so the argument list grows
    // by one DTO per step and forceRestore is passed along untouched.
    getRemoteArticleTypes().then(collector) { articleTypes ->
        syncArticleTypes(
            collector,
            forceRestore,
            measureUnits,
            articleGroupTypes,
            articleGroups,
            articleTypes
        )
    }
}
