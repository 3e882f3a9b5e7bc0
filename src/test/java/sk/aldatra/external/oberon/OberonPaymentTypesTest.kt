/*
 * Runs two OberonViewModel calls against the stub Oberon server on port 18099, which the
 * OberonConfig also points to. Each call answers through an OberonResultCallback that sets a local
 * variable. The test polls for up to 20 s, idling the main looper, until that variable is set.
 * onError writes a string with the error code and message, so a failure shows in the assertEquals
 * rather than as a null. The first test starts with no stored token and expects both payment names
 * plus a token saved in SPManager. The second seeds bill 1000 and changes its item's amount from 1
 * to 2.
 */
package sk.aldatra.external.oberon

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zallador.a3pos.utils.SPManager
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sk.aldatra.external.oberon.model.BillOpenItem
import sk.aldatra.external.oberon.model.PaymentType
import sk.aldatra.external.oberon.model.request.SetBillOpenItemRequest
import sk.aldatra.external.oberon.model.response.BaseResponse
import stubservers.Servers

/**
 * The payment screen's Oberon payment names (a hotel-account payment is offered only when Oberon
 * names it) load without a stored session: Oberon answers "no session" and the app logs in and asks again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OberonPaymentTypesTest {

    /**
     * Passed both to Servers.Options and to each OberonConfig, so both sides use the same port.
     */
    private val port = 18099

    @Before
    fun setUp() { Servers.start(setOf(Servers.Kind.OBERON), Servers.Options(oberonPort = port)) }

    @After
    fun tearDown() = Servers.stop()

    @Test
    fun paymentTypesLogInWhenNoSession() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // null means no answer yet; both callbacks set a value, so the loop below can stop.
        var names: List<String?>? = null
        OberonViewModel().getPaymentTypes(context, OberonConfig("obsluha", "1234", false, "127.0.0.1", port),
            object : OberonResultCallback<List<PaymentType>> {
                // A null response or null data leaves names null, so the loop runs to its deadline
                // and the assertion then fails on null.
                override fun onSuccess(response: BaseResponse<List<PaymentType>>?) { names = response?.data?.map { it.name } }
                override fun onError(error: Int, message: String) { names = listOf("error $error $message") }
            })
        val deadline = System.currentTimeMillis() + 20_000
        while (names == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // List equality, so the stub's order of the two names matters.
        assertEquals(listOf("Hotovost", "Hotelovy ucet"), names)
        // The token is expected to be stored by the login the app made after the "no session"
        // answer.
        assertNotNull(SPManager(context).oberonToken)
    }

    /** An item change on an open bill goes to Oberon's item change (SetBillOpenItem) and the item changes there. */
    @Test
    fun changeItemChangesTheItemOnItsBill() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The bill is keyed by its IDNum as a Long; its only item has IDNum 1 and amount 1.
        Servers.oberon!!.bills[1000L] = JsonParser.parseString("""{"IDNum": 1000, "Items": [{"IDNum": 1, "Name": "Pivo 0,5 l", "Amount": 1}]}""").asJsonObject
        val request = SetBillOpenItemRequest().apply {
            // These two ids must match the seeded bill and item, or the stub has nothing to
            // change.
            idNumBillOpen = 1000; idNumBillOpenItem = 1
            billOpenItem = BillOpenItem().apply { name = "Pivo 0,5 l"; amount = BigDecimal(2) }
        }
        var answer: String? = null
        OberonViewModel().changeItem(context, OberonConfig("obsluha", "1234", false, "127.0.0.1", port), request,
            object : OberonResultCallback<String> {
                override fun onSuccess(response: BaseResponse<String>?) { answer = "changed" }
                override fun onError(error: Int, message: String) { answer = "error $error $message" }
            })
        val deadline = System.currentTimeMillis() + 20_000
        while (answer == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals("changed", answer)
        // Reads the stub's own copy of the bill: the first item's amount must now be 2.
        assertEquals(2, Servers.oberon!!.bills[1000L]!!.getAsJsonArray("Items")[0].asJsonObject.get("Amount").asInt)
    }
}
