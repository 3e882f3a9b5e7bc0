/*
 * Emits only billEntity, so only that table's listeners are notified.
 */
package sk.aldatra.kit.provider.codelists

internal object InsertBillTables : Function1<(String) -> Unit, Unit> {
    override fun invoke(emit: (String) -> Unit): Unit {
        emit("billEntity")
    }
}
