package sk.aldatra.parking.operation

import com.zallador.a3pos.db.Product
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import sk.aldatra.a3fiserver.utilities.JsonTools

/**
 * A bill merged on a table of the mobile-waiter host: the host's local server
 * reads the articles the waiter's request carries (the app's request sent them under another name than
 * the host read, so the host merged nothing and answered success).
 */
class ParkingArticlesAddRequestTest {

    @Test
    fun theHostReadsTheArticlesAWaiterMergesIntoAParkedBill() {
        val espresso = Product().apply { name = "Espresso"; setPLU("1001"); price = BigDecimal("1.80"); amount = BigDecimal.ONE }
        // queued as MergeParkingObjectDialogFragment does (operation 200), read as LocalServer.serve does
        val json = JsonTools.INSTANCE().gson.toJson(ParkingArticlesAddRequest("waiter", 7L, null, listOf(espresso)))
        val read = JsonTools.INSTANCE().gson.fromJson(json, ParkingArticlesAddRequest::class.java).apply { deserializeProductsFromJson(json) }
        assertEquals(listOf("1001"), read.products.map { it.plu })
    }
}
