package sk.aldatra.a3fiserver

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.fiscalservice.FiscalToolSk
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.aldatra.a3fiserver.models.A3FiServerRequest
import sk.aldatra.a3fiserver.models.A3FiServerRequestType
import sk.aldatra.a3fiserver.models.A3FiServerResponseType
import sk.aldatra.a3fiserver.models.PrintRequest
import sk.aldatra.a3fiserver.networking.SynchronousJsonPostSender
import stubservers.FiscalServer

/** Requests to the device's fiscal server (JSON over HTTP), against the FiscalServer stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FiscalServerRequestTest {

    /**
     * The same fixed port is used by the server and in the sender's URL; it must be free when the
     * tests run.
     */
    private val port = 18088
    private lateinit var server: FiscalServer

    @Before
    fun start() {
        // apply returns the server after starting it, so stop() can reach it.
        server = FiscalServer().apply { start(port) }
    }

    @After
    fun stop() = server.stop()

    private fun send(request: A3FiServerRequest) =
        SynchronousJsonPostSender("http://127.0.0.1:$port", 60_000, 60_000).apply { sendJsonPostRequest(request) }

    @Test
    fun otherPrintIsSentAndPrinted() {
        val request = A3FiServerRequest().apply {
            requestType = A3FiServerRequestType.OTHER_PRINT
            requestUUID = UUID.randomUUID()
            printRequest = PrintRequest().apply {
                // The one text line becomes a print command; the assertion on planeTextPrintout
                // later looks for the same text.
                printCommands = FiscalToolSk.stringListToPrintCommands(listOf("VKLAD 42,00 EUR"))
            }
        }
        val sender = send(request)

        assertEquals(200, sender.statusCode)
        assertNull(sender.exception)
        assertEquals(A3FiServerResponseType.OTHER_PRINT_OK, sender.a3FiServerResponse.responseType)
        // The response echoes the request's UUID, which lets a caller pair answers with requests.
        assertEquals(request.requestUUID, sender.a3FiServerResponse.requestUUID)
        assertTrue(sender.a3FiServerResponse.hwPrintResult.planeTextPrintout.contains("VKLAD 42,00 EUR"))
        // The server journals each request it gets; the last entry is this one.
        assertEquals("OTHER_PRINT", server.journal.last().requestType)
    }

    @Test
    fun onlyHttp200CountsAsAnswer() {
        // the server refuses a request without a type (400): no response, an exception instead
        val sender = send(A3FiServerRequest().apply { requestUUID = UUID.randomUUID() })
        assertEquals(400, sender.statusCode)
        // A status other than 200 leaves no parsed response and records an exception instead.
        assertNull(sender.a3FiServerResponse)
        assertNotNull(sender.exception)
    }

    /** A non-fiscal print without a receipt (it takes a new document id) builds its title. */
    @Test
    fun nonFiscalPrintWithoutReceiptHasItsTitle() {
        // Passing null as the receipt takes the path without a receipt that the KDoc describes.
        val commands = FiscalToolSk.getNonFiscalReceiptPrintCommands(ApplicationProvider.getApplicationContext(), null, "Vklad", "Hotovost")
        // The title text must appear in the commands' JSON form.
        assertTrue(commands.toJsonString().contains("Vklad"))
    }
}
