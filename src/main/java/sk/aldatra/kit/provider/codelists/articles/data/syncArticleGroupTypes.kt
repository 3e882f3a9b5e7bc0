/*
 * Second step of the article code-list sync chain. Measure units and article group types have
 * already been fetched; it asks the server for article groups and hands the collector and a lambda
 * to then, which continue with syncArticleGroups.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal suspend fun ArticlesRepositoryImpl.syncArticleGroupTypes(
    collector: FlowCollector<Resource<Unit, out FailureType>>,
    forceRestore: Boolean,
    measureUnits: MeasureUnitsDto,
    articleGroupTypes: ArticleGroupTypesDto
) {
    // Each step is named after the data it receives, not the data it fetches.
    getRemoteArticleGroups().then(collector) { articleGroups ->
        syncArticleGroups(
            collector,
            forceRestore,
            measureUnits,
            articleGroupTypes,
            articleGroups
        )
    }
}
