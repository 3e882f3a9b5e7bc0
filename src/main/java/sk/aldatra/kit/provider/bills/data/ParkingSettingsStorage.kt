/*
 * Stores the parked-tables grid layout choice as an integer in local settings: reads come back as
 * a flow of layout types, and writes go through a suspend setter, with conversion both ways done
 * in the layout type's companion scope.
 */
package sk.aldatra.kit.provider.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.bills.data.model.ParkedTablesGridLayoutType
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

private const val TABLE_GRID_LAYOUT_TYPE_KEY = "table_grid_layout_type"

class ParkingSettingsStorage(
    private val localSettingsRepository: LocalSettingsRepository
) {

    // Missing or unknown stored values fall back to TYPE_1
    val tableGridLayoutType: Flow<ParkedTablesGridLayoutType> =
        localSettingsRepository.getIntFlow(TABLE_GRID_LAYOUT_TYPE_KEY).map {
            // The conversion runs only when an int is stored.
            with(ParkedTablesGridLayoutType) { it?.let { toParkedTablesGridLayoutType(it) } }
                ?: ParkedTablesGridLayoutType.TYPE_1
        }

    suspend fun setTableGridLayoutType(tableGridLayoutType: ParkedTablesGridLayoutType) {
        localSettingsRepository.putOrRemove(
            TABLE_GRID_LAYOUT_TYPE_KEY,
            with(ParkedTablesGridLayoutType) { tableGridLayoutType.toInt() }
        )
    }
}
