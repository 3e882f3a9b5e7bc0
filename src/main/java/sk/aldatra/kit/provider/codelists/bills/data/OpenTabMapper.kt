package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.SelectOpenTabs
import sk.aldatra.kit.provider.codelists.bills.domain.model.OpenTab
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

/**
 * Converts a set of [SelectOpenTabs] rows of one bill into domain model [OpenTab].
 * Bill data is taken from the first row, items from every row that has a bill item.
 */
@Suppress("ComplexMethod", "MagicNumber")
fun List<SelectOpenTabs>.toOpenTab(calculatedTotalSumInclDisc: Double): OpenTab {
    // first() throws on an empty list, so at least one row of the bill must be passed.
    val row = this.first()
    // Rows with a null bill_item_id are skipped, so a bill without items maps to an empty list; a
    // missing name becomes empty and a missing quantity 0.0.
    return OpenTab(
        id = row.id,
        name = row.name,
        tableId = row.parked_document_table_id?.let { Table.Id(it) },
        tableName = row.parked_document_table_name,
        tableGroupName = row.parked_document_table_group_name,
        totalSumIncDisc = calculatedTotalSumInclDisc,
        createdAtUtc = row.created_at_utc,
        isLocked = row.locked_by_device_id != null,
        items = this.mapNotNull { itemRow ->
            itemRow.bill_item_id?.let { itemId ->
                OpenTab.Item(
                    id = itemId,
                    name = itemRow.bill_item_name.orEmpty(),
                    quantity = itemRow.bill_item_quantity ?: 0.0,
                    measureUnit = itemRow.getMeasureUnit(),
                    orderNumber = itemRow.bill_scoped_order_number,
                    orderCreatedAt = itemRow.bill_order_created_at
                )
            }
        }
    )
}

/**
 * Returns the measure unit of the row, or null if any of its required columns is missing.
 */
private fun SelectOpenTabs.getMeasureUnit(): MeasureUnit? {
    // The four columns checked here are required and the name may be null; a partial unit gives
    // null rather than guessed values.
    return if (
        measure_unit_id != null &&
        measure_unit_decimal_places != null &&
        measure_unit_type != null &&
        measure_unit_default_value != null
    ) {
        MeasureUnit(
            id = MeasureUnit.Id(measure_unit_id),
            name = measure_unit_name,
            decimalPlaces = measure_unit_decimal_places,
            defaultValue = measure_unit_default_value,
            type = MeasureUnit.Type.from(measure_unit_type)
        )
    } else {
        null
    }
}
