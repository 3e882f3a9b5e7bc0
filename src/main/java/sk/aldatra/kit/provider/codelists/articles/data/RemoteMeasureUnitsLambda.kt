/*
 * Fetches measure units for one item from the remote source and relays each emitted Resource, in
 * order, into an outer flow collector, in the same way as the articles request.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Suspend lambda used by `getRemoteMeasureUnits`: requests the measure units with the
 * stored timestamp and forwards every result to [collector].
 */
private class RemoteMeasureUnitsLambda(
    private val repository: ArticlesRepositoryImpl,
    private val collector: FlowCollector<Resource<MeasureUnitsDto, out FailureType>>
) {
    suspend operator fun invoke(itemId: String) {
        // The timestamp is the first stored measure units value, or null if that flow completes
        // empty. Each emit suspends until the outer collector takes the value.
        repository.measureUnitsRemoteDataSource.getMeasureUnits(
            DeviceDataRequestDto(
                type = repository.projectConfig.deviceType,
                itemId = itemId,
                timestamp = repository.codeListsSettingsDataSource.measureUnitsTimestamp.firstOrNull()
            )
        ).collect { resource ->
            collector.emit(resource)
        }
    }
}
