/*
 * Works against the app's ORMLite database, taken from DBHelper.getInstance on Robolectric's
 * application. The first test lists the SQLite tables and round-trips a receipt through its DAO.
 * The second checks that storing an invoice turns Invoice.requireClosureRecordExists true, and
 * that amountWithRounding read back from the database applies the rounding.
 */
package com.zallador.a3pos.db

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun createsTablesAndStoresReceipt() {
        val helper = DBHelper.getInstance(context)
        val tables = mutableSetOf<String>()
        // sqlite_master lists the database's tables; use closes the cursor even if reading fails.
        helper.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use {
            while (it.moveToNext()) tables.add(it.getString(0))
        }
        listOf("receipts", "receiptProducts", "products", "payments", "invoices", "users", "units", "vats",
            "parking", "parking_categories", "product_categories", "pairedArticles", "textCodeList").forEach {
            assertTrue("table $it", it in tables)
        }

        val receipt = Receipt()
        receipt.setUUID("uuid-1")
        receipt.name = "Table 1"
        receipt.totalSum = BigDecimal("12.50")
        // getDao is given the DAO type and the entity type; Any serves as the id type here.
        val dao = helper.getDao<com.j256.ormlite.dao.Dao<Receipt, Any>, Receipt>(Receipt::class.java)
        dao.create(receipt)

        val stored = dao.queryForEq("name", "Table 1").single()
        assertEquals("uuid-1", stored.uuid)
        // compareTo ignores scale, so 12.50 and 12.5 count as equal, which BigDecimal.equals would
        // not.
        assertEquals(0, BigDecimal("12.50").compareTo(stored.totalSum))
    }

    @Test
    fun invoiceWaitsForClosureUntilCleared() {
        val dao = DBHelper.getInstance(context).getDao<com.j256.ormlite.dao.Dao<Invoice, Long>, Invoice>(Invoice::class.java)
        // Before any invoice is stored, no record may require a closure.
        assertFalse(Invoice.requireClosureRecordExists(context))
        val invoice = Invoice()
        invoice.amount = BigDecimal("10.00")
        invoice.rounding = BigDecimal("-0.02")
        dao.create(invoice)
        assertTrue(Invoice.requireClosureRecordExists(context))
        // 10.00 + (-0.02) = 9.98: the invoice read back by id must give the amount with its
        // rounding applied.
        assertEquals(0, BigDecimal("9.98").compareTo(dao.queryForId(invoice.id).amountWithRounding))
    }
}
