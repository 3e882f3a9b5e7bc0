/*
 * Pairs a table with basic info on its bills in one value, with data-class equality and copy.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.parking

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo
import sk.aldatra.kit.provider.codelists.tables.data.model.Table

data class TableWithBillsData(
    val table: Table,
    val bills: List<BillBasicInfo>
)
