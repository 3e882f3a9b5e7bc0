/*
 * Fixes the JVM class name that holds this file's top-level functions.
 */
@file:JvmName("BillTableBasicInfoKt")

package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.tables.data.model.Table

/**
 * Keeps, in their original order, only bills whose tableId equals tableId, and gives an empty list
 * when none match.
 */
fun List<BillBasicInfo>.filterBillsForTable(tableId: Table.Id): List<BillBasicInfo> {
    return this.filter {
        when {
            it.tableId == tableId -> true
            else -> false
        }
    }
}
