/*
 * Reads and writes rows of the billItemNoteEntity table through a SQLDelight driver, passing the
 * bill item id through the entity adapter in both directions. A read returns a query object that
 * binds the encoded id, maps each cursor row and registers listeners under the table name. A write
 * inserts or replaces a whole row and then notifies that same table name, so live selects run
 * again.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem

public class BillItemNoteQueries(
    driver: SqlDriver,
    private val billItemNoteEntityAdapter: BillItemNoteEntity.Adapter,
) : TransacterImpl(driver) {
    /**
     * Cursor columns 0 to 4 must follow the column order that SELECT * returns. The non-null
     * assertions throw if id, bill_item_id, text or enabled comes back null, while
     * predefined_text_item_id may be null.
     */
    public fun <T : Any> selectAllBillItemNotes(
        billItemId: BillItem.Id,
        mapper: (
            id: String,
            bill_item_id: BillItem.Id,
            predefined_text_item_id: Long?,
            text: String,
            enabled: Boolean,
        ) -> T,
    ): Query<T> = SelectAllBillItemNotesQuery(billItemId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            billItemNoteEntityAdapter.bill_item_idAdapter.decode(cursor.getString(1)!!),
            cursor.getLong(2),
            cursor.getString(3)!!,
            cursor.getBoolean(4)!!
        )
    }

    /**
     * Default mapping that builds the entity straight from the five columns.
     */
    public fun selectAllBillItemNotes(billItemId: BillItem.Id): Query<BillItemNoteEntity> =
        selectAllBillItemNotes(billItemId) { id, bill_item_id, predefined_text_item_id, text,
                                             enabled ->
            BillItemNoteEntity(
                id,
                bill_item_id,
                predefined_text_item_id,
                text,
                enabled
            )
        }

    /**
     * INSERT OR REPLACE overwrites a row whose unique key conflicts with the new one instead of
     * failing.
     */
    public fun insertOrReplaceBillItemNote(billItemNoteEntity: BillItemNoteEntity) {
        driver.execute(
            identifier = 739721935,
            sql = """
                |INSERT OR REPLACE INTO billItemNoteEntity(
                |    id,
                |    bill_item_id,
                |    predefined_text_item_id,
                |    text,
                |    enabled
                |) VALUES (?, ?, ?, ?, ?)
            """.trimMargin(),
            parameters = 5
        ) {
            bindString(0, billItemNoteEntity.id)
            bindString(
                1,
                billItemNoteEntityAdapter.bill_item_idAdapter.encode(billItemNoteEntity.bill_item_id)
            )
            bindLong(2, billItemNoteEntity.predefined_text_item_id)
            bindString(3, billItemNoteEntity.text)
            bindBoolean(4, billItemNoteEntity.enabled)
        }
        // Emits the table name that SelectAllBillItemNotesQuery listens on, so active selects for
        // every bill item are told to run again.
        notifyQueries(739721935) { emit ->
            emit("billItemNoteEntity")
        }
    }

    private inner class SelectAllBillItemNotesQuery<out T : Any>(
        public val billItemId: BillItem.Id,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("billItemNoteEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("billItemNoteEntity", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                identifier = 139726327,
                sql = """SELECT * FROM billItemNoteEntity WHERE bill_item_id = ?""",
                mapper = mapper,
                parameters = 1
            ) {
                // Encodes the id with the same adapter used on insert, so the string compared here
                // matches the stored one.
                bindString(
                    0,
                    billItemNoteEntityAdapter.bill_item_idAdapter.encode(billItemId)
                )
            }

        override fun toString(): String = "BillItemNote.sq:selectAllBillItemNotes"
    }
}
