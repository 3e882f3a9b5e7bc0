/*
 * Feeds JSON in the form the Kompakts terminal returns into FullResponse.fromJson. It checks the
 * result code and the fields read from it.
 */
package sk.aldatra.kit.provider.payments

import org.junit.Assert.assertEquals
import org.junit.Test
import sk.aldatra.kit.provider.payments.model.kompakts.response.BaseResponse
import sk.aldatra.kit.provider.payments.model.kompakts.response.FullResponse

/** The Kompakts terminal app's result extra, as PaymentsProvider reads it back. */
class KompaktsResultParsingTest {

    @Test
    fun approvedPaymentIsParsedFromTheTerminalJson() {
        // The keys are capitalised as the response class reads them (Result, TransactionID). The
        // counter arrays are extra entries, and parsing still succeeds with them present.
        val json = """{"Result":0,"RespMessage":"APPROVED","TransactionID":"T-42","AuthCode":"A1B2",
            |"CardBrand":"VISA","CustomerReceipt":"receipt text","hostCounters":[{}],"terminalCounters":[]}""".trimMargin()
        val response = FullResponse.fromJson(json)
        assertEquals(BaseResponse.RESULT_CODE_SUCCESS, response.result)
        assertEquals("T-42", response.transactionId)
        assertEquals("A1B2", response.authCode)
        assertEquals("VISA", response.cardBrand)
        assertEquals("receipt text", response.customerReceipt)
    }

    @Test
    fun declinedPaymentWithoutReceiptFallsBackToTheResponseMessage() {
        val response = FullResponse.fromJson("""{"Result":1,"RespMessage":"DECLINED"}""")
        assertEquals(BaseResponse.RESULT_CODE_DECLINED, response.result)
        // The JSON has no CustomerReceipt, so customerReceipt takes the RespMessage value instead.
        assertEquals("DECLINED", response.customerReceipt)
        // a round trip keeps the exposed fields only
        assertEquals(1, FullResponse.fromJson(response.toJson()).result)
    }
}
