// Stand-in for the device's fiscal server (A3FiServer) that the app reaches with JSON POSTs to
// http://127.0.0.1:8088 (sk/aldatra/a3fiserver/networking/SynchronousJsonPostSender). Written from
// A3FiServerRequest/A3FiServerResponse and their models: it checks a receipt of REG_DOCUMENT, gives
// it a receipt id, number and OKP, prints it (hwPrintResult.planeTextPrintout), answers
// REG_LOCATION, OTHER_PRINT and PRINT_LAST_RECEIPT_COPY, and keeps everything in its journal.
package stubservers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.security.MessageDigest
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Handles each POSTed JSON request: handle echoes requestUUID with a fresh responseUUID, then,
 * under the server's lock, lets the branch for the requestType fill the reply, sets responseType
 * and appends a JournalEntry. REG_DOCUMENT answers a Header Uuid it has already seen with the
 * stored response, rejects PD or ND receipts whose item prices do not sum to Amount, and numbers
 * receipts per calendar day. render lays out both its printout and OTHER_PRINT's at the given
 * width, and the last receipt's printout feeds PRINT_LAST_RECEIPT_COPY. When the request carries
 * no OKP, okpOf derives one as SHA-1 hex in dash-separated groups of eight.
 */
class FiscalServer(private val width: Int = 42) : LoopbackHttpServer("fiscal-server") {

    class JournalEntry(val requestType: String, val responseType: String, val documentUuid: String?,
                       val receiptId: String?, val amount: BigDecimal?, val printout: String?)

    val journal = CopyOnWriteArrayList<JournalEntry>()
    private val registered = ConcurrentHashMap<String, JsonObject>() // receipt Header.Uuid -> answer
    private var receiptNumber = 0
    private var day: LocalDate = LocalDate.now()
    private var lastReceiptPrintout: String? = null
    val locations = CopyOnWriteArrayList<JsonObject>()

    fun start(port: Int = 8088) = listen(port)

    override fun handle(req: Received): HttpReply {
        if (req.method != "POST") return HttpReply.status(405)
        val r = req.json().obj()
        val type = r.str("requestType") ?: return HttpReply.status(400, "requestType missing")
        val out = JsonObject()
        out.addProperty("requestUUID", r.str("requestUUID"))
        out.addProperty("responseUUID", UUID.randomUUID().toString())
        synchronized(this) {
            val responseType = when (type) {
                "REG_DOCUMENT" -> registerDocument(r, out)
                "REG_LOCATION" -> registerLocation(r, out)
                "OTHER_PRINT" -> print(render(r.obj("printRequest").get("printCommands")), out, "OTHER_PRINT_OK")
                "PRINT_LAST_RECEIPT_COPY" -> lastReceiptPrintout?.let { print("KOPIA\n$it", out, "PRINT_LAST_RECEIPT_COPY_DONE") }
                    ?: "PRINT_LAST_RECEIPT_COPY_ERROR"
                "INIT_AUTH_DATA" -> "INIT_AUTH_DATA_OK"
                "INIT_IDENTITY_DATA" -> "INIT_IDENTITY_DATA_OK"
                "SET_CONFIG_PARAMS" -> "SET_CONFIG_PARAMS_DONE"
                "GET_OFFLINE_COUNT" -> { out.addProperty("offlineFilesCount", 0); "GET_OFFLINE_COUNT_OK" }
                "GET_LAST_REQUEST_CREATE_DATE" -> { out.addProperty("lastRequestCreateDate", now()); "GET_LAST_REQUEST_CREATE_DATE_OK" }
                "TRIGGER_SEND_OFFLINE" -> "TRIGGER_SEND_OFFLINE_OK"
                "TRIGGER_PRINT_OFFLINE" -> "TRIGGER_PRINT_OFFLINE_OK"
                "GET_EKASA_INFO" -> "GET_EKASA_INFO_DONE"
                else -> return HttpReply.status(400, "Unknown requestType $type")
            }
            out.addProperty("responseType", responseType)
            val printout = out.getAsJsonObject("hwPrintResult")?.str("planeTextPrintout")
            val rd = r.obj("registerReceiptRequest").obj("ReceiptData")
            journal += JournalEntry(type, responseType, r.obj("a3FiServerRequestExtension").str("internalDocumentUUID"),
                out.obj("registerReceiptResponse").obj("ReceiptData").str("Id"), rd.str("Amount")?.toBigDecimalOrNull(), printout)
        }
        return HttpReply(200, gson.toJson(out).toByteArray(), "text/json; charset=utf-8")
    }

    private fun registerDocument(r: JsonObject, out: JsonObject): String {
        val rr = r.obj("registerReceiptRequest")
        val header = rr.obj("Header"); val data = rr.obj("ReceiptData")
        val uuid = header.str("Uuid") ?: return "REG_DOCUMENT_ERROR"
        registered[uuid]?.let { previous -> previous.entrySet().forEach { (k, v) -> out.add(k, v) }; return "REG_DOCUMENT_OK" }
        val amount = data.str("Amount")?.toBigDecimalOrNull()
        if (data.str("Dic").isNullOrBlank() || data.str("CashRegisterCode").isNullOrBlank() || amount == null || data.str("ReceiptType") == null)
            return "REG_DOCUMENT_ERROR"
        val items = items(data)
        if (data.str("ReceiptType") in setOf("PD", "ND") && items.isNotEmpty() &&
            items.fold(BigDecimal.ZERO) { s, i -> s + (i.str("Price")?.toBigDecimalOrNull() ?: BigDecimal.ZERO) }.compareTo(amount) != 0)
            return "REG_DOCUMENT_VAT_ERROR"
        if (LocalDate.now() != day) { day = LocalDate.now(); receiptNumber = 0 }
        receiptNumber++
        val receiptId = "O-" + UUID.randomUUID().toString().replace("-", "").uppercase()
        val pkp = rr.obj("ValidationCode").obj("PKP").str("value")
        val okp = rr.obj("ValidationCode").obj("OKP").str("value") ?: okpOf(pkp ?: "$uuid|$amount")
        out.add("registerReceiptResponse", JsonObject().apply {
            add("Header", JsonObject().apply { addProperty("ProcessDate", now()); addProperty("RequestUuid", uuid)
                addProperty("Uuid", UUID.randomUUID().toString()) })
            add("ReceiptData", JsonObject().apply { addProperty("Id", receiptId) })
        })
        out.add("a3FiServerResponseExtension", JsonObject().apply {
            addProperty("pkp", pkp); addProperty("okp", okp); addProperty("receiptNumber", receiptNumber)
            addProperty("receiptOnlineId", receiptId)
            addProperty("qrCodeValue", "$receiptId")
        })
        val ext = r.obj("a3FiServerRequestExtension")
        val text = buildString {
            render(ext.get("optionalReceiptHeader")).takeIf { it.isNotEmpty() }?.let { append(it).append('\n') }
            line("DIC: ${data.str("Dic")}"); data.str("IcDph")?.let { line("IC DPH: $it") }
            line("Kod pokladnice: ${data.str("CashRegisterCode")}")
            line("-".repeat(width))
            items.forEach { i ->
                line(i.str("Name") ?: "")
                two("  ${i.str("Quantity") ?: "1"} x ${i.str("unitPrice") ?: i.str("Price")}  ${i.str("VatRate") ?: ""}%", i.str("Price") ?: "")
            }
            ext.entrySet().filter { it.key !in setOf("optionalReceiptHeader", "optionalReceiptFooter") }
                .map { render(it.value) }.filter { it.isNotEmpty() }.forEach { append(it).append('\n') }
            line("-".repeat(width))
            two("SPOLU EUR", amount.toPlainString())
            line("Doklad c. $receiptNumber  ${data.str("ReceiptType")}")
            line("ID: $receiptId"); line("OKP: $okp")
            render(ext.get("optionalReceiptFooter")).takeIf { it.isNotEmpty() }?.let { append(it).append('\n') }
        }.trimEnd()
        lastReceiptPrintout = text
        registered[uuid] = JsonObject().apply {
            add("registerReceiptResponse", out.get("registerReceiptResponse")); add("a3FiServerResponseExtension", out.get("a3FiServerResponseExtension"))
        }
        print(text, out, "")
        return "REG_DOCUMENT_OK"
    }

    private fun registerLocation(r: JsonObject, out: JsonObject): String {
        val lr = r.obj("registerLocationRequest")
        val location = lr.obj("LocationData").obj("Location")
        if (location.size() == 0) return "REG_LOCATION_ERROR"
        locations += location
        out.add("registerLocationResponse", JsonObject().apply {
            add("Header", JsonObject().apply { addProperty("Uuid", UUID.randomUUID().toString()); addProperty("ProcessDate", now())
                addProperty("RequestUuid", lr.obj("Header").str("Uuid")) })
        })
        return "REG_LOCATION_OK"
    }

    private fun print(text: String, out: JsonObject, type: String): String {
        out.add("hwPrintResult", JsonObject().apply {
            addProperty("hwPrintResultKind", "SUCCESS"); addProperty("linesPrinted", text.lines().size)
            addProperty("planeTextPrintout", text)
        })
        return type
    }

    private fun items(data: JsonObject): List<JsonObject> {
        fun walk(e: JsonElement?): List<JsonObject> = when {
            e == null || e.isJsonNull -> emptyList()
            e.isJsonArray -> e.asJsonArray.flatMap { if (it.isJsonObject && it.asJsonObject.has("Name")) listOf(it.asJsonObject) else walk(it) }
            e.isJsonObject -> e.asJsonObject.entrySet().flatMap { walk(it.value) }
            else -> emptyList()
        }
        return walk(data.get("Items"))
    }

    /** Renders PrintCommands as JsonTools writes them: [{"<PrintObject class>": "<json>"}]. */
    fun render(commands: JsonElement?): String {
        if (commands == null || !commands.isJsonArray) return ""
        return buildString {
            commands.asJsonArray.forEach { entry ->
                entry.obj().entrySet().forEach { (_, v) ->
                    val o = runCatching { JsonParser.parseString(v.asString).asJsonObject }.getOrNull() ?: return@forEach
                    val text = o.obj("textLine").str("text")
                    val two = o.obj("twoColumnLine")
                    when {
                        text != null -> line(text)
                        two.size() > 0 -> two(two.str("text") ?: "", two.str("secondText") ?: "")
                        o.has("divisionLine") && !o.get("divisionLine").isJsonNull -> line("-".repeat(width))
                        o.obj("qrCodeObject").str("value") != null -> line("[QR ${o.obj("qrCodeObject").str("value")}]")
                        o.has("bitmapObject") && !o.get("bitmapObject").isJsonNull -> line("[image]")
                        o.has("lineFeed") && !o.get("lineFeed").isJsonNull -> line("")
                        else -> o.str("text")?.let { line(it) }
                    }
                }
            }
        }.trimEnd()
    }

    private fun StringBuilder.line(s: String) { append(s).append('\n') }
    private fun StringBuilder.two(left: String, right: String) =
        line(left + " ".repeat((width - left.length - right.length).coerceAtLeast(1)) + right)

    private fun now() = OffsetDateTime.now().withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    companion object {
        fun okpOf(seed: String): String = MessageDigest.getInstance("SHA-1").digest(seed.toByteArray())
            .joinToString("") { "%02X".format(it) }.chunked(8).joinToString("-")
    }
}
