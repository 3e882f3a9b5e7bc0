/*
 * Starts the chain of sync steps once measure units are in hand: it fetches article group types
 * and, through then with the collector, continues into syncArticleGroupTypes.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal suspend fun ArticlesRepositoryImpl.syncMeasureUnits(
    collector: FlowCollector<Resource<Unit, out FailureType>>,
    forceRestore: Boolean,
    measureUnits: MeasureUnitsDto
) {
    // The same collector instance is passed to every later step, so all results of this sync reach
    // one flow.
    getRemoteArticleGroupTypes().then(collector) { articleGroupTypes ->
        syncArticleGroupTypes(
            collector,
            forceRestore,
            measureUnits,
            articleGroupTypes
        )
    }
}
