/*
 * Pairs a BillItem with its text notes; notes default to an empty list and are never null.
 */
package sk.aldatra.kit.provider.bills.domain.model.billitem

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

data class BillItemWithNotes(
    val billItem: BillItem,
    val notes: List<String> = emptyList(),
)
