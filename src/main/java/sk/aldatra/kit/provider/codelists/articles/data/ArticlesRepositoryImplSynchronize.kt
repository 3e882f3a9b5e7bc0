/*
 * Runs one synchronization pass for the article code lists and reports into the given collector.
 * Stored sync state is adjusted first, then VAT groups are synchronized, and only after that are
 * the remote measure units fetched and passed on together with the collector and forceRestore.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.common.then

@Suppress("LongMethod")
internal suspend fun ArticlesRepositoryImpl.synchronizeInto(
    collector: FlowCollector<Resource<Unit, FailureType>>,
    forceRestore: Boolean,
) {
    // With forceRestore the list id and all four timestamps are cleared before any remote call is
    // made.
    if (forceRestore) {
        codeListsSettingsDataSource.setArticlesListId(null)
        codeListsSettingsDataSource.setArticlesTimestamp(null)
        codeListsSettingsDataSource.setArticleTypesTimestamp(null)
        codeListsSettingsDataSource.setMeasureUnitsTimestamp(null)
        codeListsSettingsDataSource.setArticleGroupsTimestamp(null)
    } else {
        // Articles are fetched again from scratch when any related code list has no timestamp yet
        val hasMissingTimestamp =
            codeListsSettingsDataSource.measureUnitsTimestamp.firstOrNull().isNullOrEmpty() ||
                    codeListsSettingsDataSource.articleGroupsTimestamp.firstOrNull().isNullOrEmpty() ||
                    codeListsSettingsDataSource.articleTypesTimestamp.firstOrNull().isNullOrEmpty()
        // An empty string counts as missing, the same as null; only the articles timestamp is
        // cleared and the other timestamps keep their values.
        if (hasMissingTimestamp) {
            codeListsSettingsDataSource.setArticlesTimestamp(null)
        }
    }

    // A VAT group failure is passed to onSynchronizeFailure rather than to the collector, and
    // success is ignored.
    vatGroupsRepository.synchronize().onResult(
        onSuccess = {},
        onFailure = { failure -> onSynchronizeFailure(failure) },
    )

    getRemoteMeasureUnits().then(
        collector = collector,
        onSuccess = { measureUnits -> restoreRemoteMeasureUnits(measureUnits, collector, forceRestore) },
    )
}
