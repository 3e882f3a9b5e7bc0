/*
 * Describes what an order printer receives: header texts plus items grouped by article group, each
 * item with a quantity, a unit and optional notes.
 */
package sk.aldatra.kit.provider.bills.domain.order

interface OrderPrinter {
    data class OrderContentToPrint(
        val orderedItems: List<OrderGroupedByArticleGroup>,
        val orderNumber: String,
        val cashierName: String,
        val billName: String,
        val tableName: String,
    )

    /**
     * Both the group id and the group name are nullable, so a group may have neither.
     */
    data class OrderGroupedByArticleGroup(
        val articleGroupId: Long?,
        val articleGroupName: String?,
        val orderedItems: List<ItemWithNotes>,
    )

    data class ItemWithNotes(
        val name: String,
        val quantity: Double,
        val measureUnitName: String,
        val notes: List<String> = emptyList(),
    )

    suspend fun printOrder(orderContentToPrint: OrderContentToPrint): Boolean
}
