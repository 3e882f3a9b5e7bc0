// Stand-in for the fiscal module (FiskalPro device, eKasa) on the native protocol over TCP,
// 127.0.0.1:6090. Written from com/zallador/a3pos/communication/nativeprotocol (NativeUtils framing,
// NativeResponseReader, NativeAsyncTask, NativeConstants, NativeTicketsCreator's commands) and
// sk/aldatra/kit/provider/nativeprotocol (TcpIpNativeProtocolClient, NativeProtocolCommand,
// NativeProtocolResponseCode, NativeProtocolResponse parsers). Request frame: 01 01 lenHi lenLo
// <windows-1250 command> LRC; reply frame: lenHi lenLo <data> LRC (LRC = XOR of the data). A plain
// command is answered with one status byte (6 = OK); info commands with their data lines.
// It opens, fills and closes documents, numbers them (journal, eKasa number, day), gives each an
// OKP and receipt id, keeps day totals for X/Z reports, the printout text of every document, card
// payments, drawer, scanner and location memory. It has no rounding licence: a non-zero rounding
// (FPAYD) gets the missing-licence status 0xC0, as such a device answers. Run on a Tx pin pad (a Tx
// serial number), its payment application reports each step of a card payment: FTCLOSE answers 16
// and the pin pad's text until the card is accepted (17) or declined (18), and the app asks again.
package stubservers

import com.google.gson.JsonObject
import java.io.DataInputStream
import java.io.EOFException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.charset.Charset
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Serves each accepted connection on its own thread, which reads framed requests, answers a bad
 * header or XOR checksum with status 4 and runs other commands through execute under the module's
 * lock, so all connections share one open document, its pending fields and the day totals. FTOPEN
 * moves the FTUID, FTREFNR, FTEKASADOCNR and FTEMAIL values sent before it onto a new document,
 * and FITEM, FIDIS and FPAY fields gather in pending objects until later commands commit them.
 * FTCLOSE checks totals and may run a card payment, then finish numbers the document, adds it to
 * the totals and stores its printout. FZREP resets totals and ekasaNumber and increments
 * dayNumber.
 */
class FiscalModule(config: JsonObject, vatGroups: List<Double>) {

    class Item(var amount: BigDecimal = BigDecimal.ZERO, var unitPrice: BigDecimal? = null, var text: String = "",
               var type: String = "K", var plu: String? = null, var quantity: BigDecimal = BigDecimal.ONE, var unit: String = "",
               var netto: Boolean = false, var vatIndex: Int = 0, var reference: String? = null, var serialNumber: String? = null)

    class Payment(var text: String = "", var index: Int = 1, var amount: BigDecimal = BigDecimal.ZERO,
                  var moneyBack: Boolean = false, var variableSymbol: String? = null)

    class Document(val type: Int, val uid: String?, val opened: LocalDateTime) {
        val lines = mutableListOf<String>()
        val items = mutableListOf<Item>()
        val payments = mutableListOf<Payment>()
        var declaredTotal: BigDecimal? = null
        var tip: BigDecimal = BigDecimal.ZERO
        var paragonNumber: String? = null
        /** The customer's address the document is sent to by e-mail (FTEMAIL). */
        var email: String? = null
        var reference: String? = null
        // Filled on close:
        var journalNumber = 0; var dayNumber = 0; var ekasaNumber = 0
        var okp = ""; var receiptId = ""; var closed: LocalDateTime? = null; var printout = ""
        val fiscal get() = type != 30
        /** Item value as it counts in the total: discounts (FIDIS) always reduce it. */
        fun value(i: Item): BigDecimal = if (i.type == "Z") i.amount.abs().negate() else i.amount
        fun itemsTotal(): BigDecimal = items.fold(BigDecimal.ZERO) { s, i -> s + value(i) }
    }

    class CardOperation(val kind: String, val uid: String, val amount: BigDecimal, val accepted: Boolean,
                        val seq: String, val auth: String, val time: LocalDateTime)

    /** Day totals since the last Z report. */
    class DayTotals {
        val byVat = sortedMapOf<Int, BigDecimal>()
        val byPayment = sortedMapOf<Int, BigDecimal>()
        var receipts = 0; var returns = 0; var nonFiscal = 0
        var returnsTotal: BigDecimal = BigDecimal.ZERO; var discounts: BigDecimal = BigDecimal.ZERO
        var cashIn: BigDecimal = BigDecimal.ZERO; var cashOut: BigDecimal = BigDecimal.ZERO
        var firstDocument: LocalDateTime? = null
        fun total(): BigDecimal = byVat.values.fold(BigDecimal.ZERO, BigDecimal::add)
    }

    private val cp1250: Charset = Charset.forName("windows-1250")
    /** FRINFO's serial number; a Tx pin pad's ("T", a digit and 9 more) when the module runs on one. A run or test sets it. */
    @Volatile var serialNumber = config.str("serialNumber") ?: "FPM00000001"
    private val txPinPad get() = Regex("T\\d.{9}", RegexOption.IGNORE_CASE).matches(serialNumber)
    /** How long each step of a card payment at the pin pad takes (the customer's card, PIN, the bank's authorization). */
    @Volatile var cardStepMillis = 1500L
    /** The PIN the app wrote at its pairing (FSPAIRPID); the pin pad shows it for the user to confirm in the app. */
    @Volatile var pairingPin: String? = null
    private val version = config.str("version") ?: "1000000"
    private val dic = config.str("dic") ?: ""
    private val paymentTexts = config.getAsJsonArray("paymentTexts")?.map { it.asString } ?: listOf("Hotovost", "Karta", "Sek", "", "")
    val vat: List<Double> = config.getAsJsonArray("vat")?.map { it.asDouble } ?: vatGroups
    /** The eKasa certificate's last day; in its last 30 days the module reports state 7 (certificate near its end). */
    @Volatile var certificateEnd: String = config.str("certificateEndDate") ?: LocalDate.now().plusYears(1).toString()
    /** Documents the module keeps offline (not yet sent to eKasa); a run or test sets it. */
    @Volatile var offlineDocuments = 0
    /** STANDARD or PORTABLE (FTEKASASTATE's type field); a run or test sets it. */
    @Volatile var deviceType = config.str("type") ?: "STANDARD"
    /** eKasa blocked (FTEKASASTATE status 6) until FXEKASAUNBLOCK; a run or test sets it. */
    @Volatile var blocking = false

    val documents = CopyOnWriteArrayList<Document>()
    val reports = CopyOnWriteArrayList<String>()
    val locations = HashMap<String, String>().apply {
        config.getAsJsonObject("locations")?.entrySet()?.forEach { (k, v) -> put(k, v.asString) }
    }
    val cardOperations = CopyOnWriteArrayList<CardOperation>()
    /** Codes the scanner will read next; a run or test puts them here. */
    val scanQueue = ConcurrentLinkedQueue<String>()
    /** Decides a card payment of this amount; a run or test sets it (stubs.card=decline declines all). */
    @Volatile var cardDecision: (BigDecimal) -> Boolean = { System.getProperty("stubs.card") != "decline" }
    @Volatile var weight: Double? = null
    @Volatile var displayText: String = ""
    var drawerOpenings = 0; private set
    var gps: String? = null; private set
    var totals = DayTotals(); private set
    var dayNumber = 1; private set
    private var journalNumber = 0
    private var ekasaNumber = 0
    private var open: Document? = null
    private var pendingItem: Item? = null
    private var pendingDiscount: Item? = null
    private var pendingPayment: Payment? = null
    private var pendingUid: String? = null
    private var pendingReference: String? = null
    private var pendingParagon: String? = null
    private var pendingEmail: String? = null
    private var intervalFrom: String? = null
    private var scannerOpen = false
    /** The pin pad's steps of the card payment still to report, while FTCLOSE's card payment runs on a Tx pin pad. */
    private var cardSteps: ArrayDeque<String>? = null

    private var server: ServerSocket? = null
    val port get() = server?.localPort ?: -1

    fun start(port: Int = 6090) {
        val s = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = s
        thread(isDaemon = true, name = "fiscal-module-$port") {
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: SocketException) { break }
                thread(isDaemon = true, name = "fiscal-module-conn") { serve(socket) }
            }
        }
    }

    fun stop() { server?.close(); server = null }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(it.getInputStream()); val output = it.getOutputStream()
        try {
            while (true) {
                val s1 = input.read(); if (s1 < 0) break
                val s2 = input.readUnsignedByte()
                val length = input.readUnsignedByte() * 256 + input.readUnsignedByte()
                val data = ByteArray(length).also(input::readFully)
                val lrc = input.readByte()
                val reply = if (s1 != 1 || s2 != 1 || lrc != lrcOf(data)) byteArrayOf(4)
                    else synchronized(this) { execute(String(data, cp1250)) }
                output.write(byteArrayOf((reply.size / 256).toByte(), (reply.size % 256).toByte()) + reply + lrcOf(reply))
                output.flush()
            }
        } catch (_: EOFException) { } catch (_: SocketException) { }
    }

    private fun lrcOf(bytes: ByteArray): Byte = bytes.fold(0) { acc, b -> acc xor b.toInt() }.toByte()

    private fun status(code: Int) = byteArrayOf(code.toByte())
    private fun text(s: String) = s.toByteArray(cp1250)
    private val ok get() = status(6)

    /** One command, answered with a status byte or data. Public so a test can drive the device directly. */
    fun execute(cmd: String): ByteArray {
        val doc = open
        fun arg(prefix: String) = cmd.removePrefix(prefix)
        return when {
            cmd.startsWith("FTUID") -> { pendingUid = arg("FTUID"); ok }
            cmd.startsWith("FTREFNR") -> { pendingReference = arg("FTREFNR"); ok }
            cmd.startsWith("FTEKASADOCNR") -> { (doc?.let { it.paragonNumber = arg("FTEKASADOCNR") } ?: run { pendingParagon = arg("FTEKASADOCNR") }); ok }
            cmd.startsWith("FTEKASADOCDT") -> ok
            cmd.startsWith("FTEMAIL") -> { (doc?.let { it.email = arg("FTEMAIL") } ?: run { pendingEmail = arg("FTEMAIL") }); ok }
            cmd.startsWith("FTEKASAGETOKPF") -> text(documents.lastOrNull { it.uid == arg("FTEKASAGETOKPF") }?.let { "${it.okp}\n${it.receiptId}" } ?: "")
            cmd == "FTEKASASTATE" -> java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(certificateEnd)).let { days ->
                text("${if (blocking) 6 else if (days in 0..29) 7 else 0}\\$days\\$certificateEnd\\$dic\\$deviceType\\$offlineDocuments\\1000")
            }
            cmd == "FXEKASAUNBLOCK" -> { blocking = false; ok }
            cmd.startsWith("FXEKASA") || cmd == "FSEKASASEND" || cmd == "FSRST" -> ok
            cmd.startsWith("FSPAIRPID") -> { pairingPin = arg("FSPAIRPID"); displayText = "PIN ${arg("FSPAIRPID")}"; ok }
            cmd.startsWith("FSIMPSWID") || cmd.startsWith("FTPRINTERTYPE") || cmd.startsWith("FTREASON") ||
                cmd.startsWith("FTPRNOPT") || cmd.startsWith("FTCUST") -> ok
            cmd.startsWith("FTOPEN") -> { cardSteps = null; ftOpen(arg("FTOPEN").trim().toIntOrNull() ?: return status(12)) }
            cmd.startsWith("FTHEAD") || cmd.startsWith("FTEXT") || cmd.startsWith("FTXTS") || cmd.startsWith("FTXTC") ||
                cmd.startsWith("FSTYLETEXT") || cmd.startsWith("FTFOOTER") -> {
                if (doc == null) return status(12)
                val body = when {
                    cmd.startsWith("FTFOOTER") -> arg("FTFOOTER").drop(1)
                    cmd.startsWith("FSTYLETEXT") -> arg("FSTYLETEXT")
                    else -> cmd.drop(5).let { if (cmd.startsWith("FTHEAD")) cmd.drop(6) else it }
                }
                doc.lines += body.replace(Regex("%[NWHB]"), ""); ok
            }
            cmd.startsWith("FONECOLUMNLINE|") || cmd.startsWith("FTWOCOLUMNTEXT|") || cmd.startsWith("FDIVISIONLINE") -> {
                // formatted lines: text|size|bold|alignment (two columns: twice); a division line
                if (doc == null) return status(12)
                val f = cmd.split('|')
                doc.lines += when {
                    cmd.startsWith("FDIVISIONLINE") -> "-".repeat(40)
                    cmd.startsWith("FONECOLUMNLINE") -> f.getOrElse(1) { "" }
                    else -> f.getOrElse(1) { "" }.let { l -> l + " ".repeat((40 - l.length - f.getOrElse(5) { "" }.length).coerceAtLeast(1)) + f.getOrElse(5) { "" } }
                }; ok
            }
            cmd.startsWith("FITEM") -> item(cmd.substring(5, 6), cmd.substring(6), doc)
            cmd.startsWith("FIDIS") -> discount(cmd.substring(5, 6), cmd.substring(6), doc)
            cmd.startsWith("FTOTA") -> {
                if (doc == null) return status(12)
                commitItem(doc)
                val total = number(arg("FTOTA")) ?: return status(36)
                if (doc.type != 20 && doc.type != 21 && total.abs().compareTo(doc.itemsTotal().abs()) != 0) return status(36)
                doc.declaredTotal = total; ok
            }
            cmd.startsWith("FPAY") -> pay(cmd.substring(4, 5), cmd.substring(5), doc)
            cmd.startsWith("FTGRATUITY") -> { doc?.tip = number(arg("FTGRATUITY")) ?: BigDecimal.ZERO; if (doc == null) status(12) else ok }
            cmd == "FTCLOSE" -> close(doc)
            cmd.startsWith("FTCARDSTART") -> cardStart(number(arg("FTCARDSTART")) ?: return status(36))
            cmd.startsWith("FTCARDINFO") -> cardInfo(arg("FTCARDINFO").ifEmpty { cardOperations.lastOrNull()?.uid.orEmpty() })
            cmd == "FTCARDCANCELLAST" -> cardCancelLast()
            cmd == "FTDOCINFO" -> text(documents.lastOrNull { it.fiscal }?.let {
                "${it.journalNumber}\n${it.dayNumber}\n${it.closed!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss"))}\n${it.ekasaNumber}\n${it.okp}\n${it.receiptId}"
            } ?: "")
            // the last card operation of its payment application, as FTCARDINFO gives it (the app reads it as NativeCardPaymentResult)
            cmd == "FTPAYINFO" -> cardInfo(cardOperations.lastOrNull()?.uid.orEmpty())
            cmd == "FTDOCROUND" -> text("0.00")
            cmd == "FTERRUID" -> text("\n0")
            cmd == "FRINFO" -> text((listOf(serialNumber) + (0 until 5).map { paymentTexts.getOrElse(it) { "" } } +
                (0 until 5).map { "%.2f".format(java.util.Locale.ROOT, vat.getOrElse(it) { 0.0 }) } +
                listOf("0", version, if (locations["6380"] == "1") "1" else "0")).joinToString("\n"))
            cmd == "FRSTAT" -> text("${if (doc != null) 1 else 0}\n${if (zRequired()) 1 else 0}\n0\n0\n\n0")
            cmd == "FRVATINFO" -> text((listOf(vat.size.toString()) + vat.flatMapIndexed { i, r -> listOf("${i + 1}", "%.2f".format(java.util.Locale.ROOT, r)) }).joinToString("\n"))
            cmd == "FRDRAWER" -> text((1..10).joinToString(";") { (totals.byPayment[it] ?: BigDecimal.ZERO).setScale(2).toPlainString() })
            cmd == "FRPRINTERTYPES" -> text("INTERNAL")
            cmd.startsWith("FRLOC") -> text("Loc:'${locations[arg("FRLOC")] ?: ""}'")
            cmd.startsWith("FSLOC") -> { val a = arg("FSLOC"); if (a.length < 4) status(12) else { locations[a.take(4)] = a.drop(4); ok } }
            cmd.startsWith("FSGPS") -> { if (arg("FSGPS").startsWith("4")) print(listOf("Poloha: ${gps ?: "-"}")) else gps = arg("FSGPS").drop(1).trimStart('\\'); ok }
            cmd == "FZREP" -> { report(z = true); ok }
            cmd == "FXREP" -> { report(z = false); ok }
            cmd.startsWith("FXREPF") -> { intervalFrom = arg("FXREPF"); ok }
            cmd.startsWith("FXREPT") -> { intervalReport(intervalFrom ?: arg("FXREPT"), arg("FXREPT")); ok }
            cmd == "FDCOPY" -> documents.lastOrNull()?.let { reports += "KOPIA\n${it.printout}"; ok } ?: status(12)
            cmd.startsWith("FTSIGNAL") -> { drawerOpenings++; ok }
            cmd == "FTWEIGH" -> text(weight?.let { "0\n$it" } ?: "1\n")
            cmd.startsWith("FTSCANOPEN") -> { scannerOpen = true; text("0") }
            cmd.startsWith("FTSCANREAD") -> text(scanQueue.poll()?.let { "0\n$it" } ?: "4\n")
            cmd == "FTSCANRESULT" -> text(if (!scannerOpen) "6\n" else scanQueue.poll()?.let { "0\n$it" } ?: "7\n")
            cmd == "FTSCANCLOSE" -> { scannerOpen = false; text("0") }
            cmd.startsWith("FDISP") || cmd.startsWith("FADVDISP") || cmd.startsWith("FJSONDISP") -> { displayText = cmd; ok }
            cmd.startsWith("FTPRINTLOCALIMAGE") -> { doc?.lines?.add("[image]"); ok }
            else -> status(12)
        }
    }

    private fun zRequired() = totals.firstDocument?.toLocalDate()?.isBefore(LocalDate.now()) == true

    private fun ftOpen(type: Int): ByteArray {
        if (type != 30 && zRequired()) return status(7)
        open = Document(type, pendingUid, LocalDateTime.now()).also { d ->
            d.reference = pendingReference; d.paragonNumber = pendingParagon; d.email = pendingEmail
        }
        pendingItem = null; pendingDiscount = null; pendingPayment = null; pendingReference = null; pendingParagon = null; pendingEmail = null
        return ok
    }

    private fun number(s: String): BigDecimal? = s.trim().replace(',', '.').toBigDecimalOrNull()

    private fun item(field: String, value: String, doc: Document?): ByteArray {
        if (doc == null) return status(12)
        if (field == "S") { (pendingItem ?: doc.items.lastOrNull())?.serialNumber = value; return ok }
        if (field == "A" && pendingItem != null) commitItem(doc)
        val item = pendingItem ?: Item().also { pendingItem = it }
        when (field) {
            "A" -> item.amount = number(value) ?: return status(36)
            "P" -> item.unitPrice = number(value)
            "T" -> item.text = value
            "H" -> item.type = value
            "I" -> item.plu = value
            "Q" -> item.quantity = number(value) ?: BigDecimal.ONE
            "U" -> item.unit = value
            "N" -> item.netto = value == "1"
            "O" -> item.reference = value
            "V" -> {
                val index = value.trim().toIntOrNull()
                if (index == null || index !in 1..vat.size) { pendingItem = null; return status(27) }
                item.vatIndex = index; commitItem(doc)
            }
            else -> return status(12)
        }
        return ok
    }

    private fun commitItem(doc: Document) {
        pendingItem?.let { if (it.vatIndex > 0) doc.items += it }
        pendingItem = null
    }

    private fun discount(field: String, value: String, doc: Document?): ByteArray {
        if (doc == null) return status(12)
        commitItem(doc)
        val d = pendingDiscount ?: Item(type = "Z").also { pendingDiscount = it }
        when (field) {
            "A" -> d.amount = number(value) ?: return status(36)
            "T" -> d.text = value
            "V" -> {
                val index = value.trim().toIntOrNull()
                if (index == null || index !in 1..vat.size) { pendingDiscount = null; return status(27) }
                d.vatIndex = index; doc.items += d; pendingDiscount = null
            }
            else -> return status(12)
        }
        return ok
    }

    private fun pay(field: String, value: String, doc: Document?): ByteArray {
        if (doc == null) return status(12)
        commitItem(doc)
        if (field == "R" || field == "E") pendingPayment?.let { doc.payments += it; pendingPayment = null }
        if (field == "E") return ok
        val p = pendingPayment ?: Payment().also { pendingPayment = it }
        when (field) {
            "R" -> p.text = value
            "I" -> p.index = value.trim().toIntOrNull() ?: return status(12)
            "A" -> p.amount = number(value)?.setScale(2, RoundingMode.HALF_UP) ?: return status(36)
            "B" -> p.moneyBack = value.trim() == "1"
            "C" -> p.variableSymbol = value
            "D" -> if ((number(value) ?: BigDecimal.ZERO).signum() != 0) return byteArrayOf(0xC0.toByte())
            else -> return status(12)
        }
        return ok
    }

    private fun close(doc: Document?): ByteArray {
        if (doc == null) return status(12)
        commitItem(doc)
        pendingPayment?.let { doc.payments += it; pendingPayment = null }
        doc.payments.removeAll { it.moneyBack && it.amount.signum() == 0 } // no change given: no change line
        if (doc.fiscal && doc.type != 20 && doc.type != 21) {
            if (doc.items.isEmpty()) return status(185)
            val total = doc.itemsTotal()
            if (doc.declaredTotal != null && doc.declaredTotal!!.abs().compareTo(total.abs()) != 0) return status(36)
            val paid = doc.payments.fold(BigDecimal.ZERO) { s, p -> s + if (p.moneyBack) p.amount.negate() else p.amount }
            if (doc.payments.isNotEmpty() && paid.abs() < total.abs()) return status(15)
        }
        var reply = ok
        val card = doc.payments.firstOrNull { it.index == 2 }
        if (doc.fiscal && card != null && locations["6380"] == "1") {
            // on a Tx pin pad the app asks again (FTCLOSE) while the pin pad reports its steps
            if (txPinPad) {
                val steps = cardSteps ?: ArrayDeque(listOf("Suma ${card.amount.toPlainString()} EUR - vlozte kartu", "Zadajte PIN", "Autorizacia...")).also { cardSteps = it }
                if (steps.size < 3) Thread.sleep(cardStepMillis)
                steps.removeFirstOrNull()?.let { return status(16) + text(it) }
                cardSteps = null
            }
            val op = cardOperation("fa_purchase", doc.uid ?: UUID.randomUUID().toString(), card.amount)
            if (!op.accepted) return status(18) + (if (txPinPad) text("Zamietnute") else byteArrayOf())
            reply = status(17) + (if (txPinPad) text("Schvalene") else byteArrayOf())
        }
        finish(doc)
        return reply
    }

    private fun finish(doc: Document) {
        doc.closed = LocalDateTime.now()
        doc.journalNumber = ++journalNumber
        if (doc.fiscal) {
            if (totals.firstDocument == null) totals.firstDocument = doc.closed
            doc.dayNumber = dayNumber
            doc.ekasaNumber = ++ekasaNumber
            doc.receiptId = "O-" + UUID.randomUUID().toString().replace("-", "").uppercase()
            doc.okp = FiscalServer.okpOf("$serialNumber|${doc.journalNumber}|${doc.uid}|${doc.itemsTotal()}")
            when (doc.type) {
                20 -> totals.cashIn += doc.payments.fold(BigDecimal.ZERO) { s, p -> s + p.amount }
                21 -> totals.cashOut += doc.payments.fold(BigDecimal.ZERO) { s, p -> s + p.amount }
                else -> {
                    if (doc.type == 2) { totals.returns++; totals.returnsTotal += doc.itemsTotal().abs() } else totals.receipts++
                    doc.items.forEach { i ->
                        val value = if (doc.type == 2) doc.value(i).abs().negate() else doc.value(i)
                        totals.byVat.merge(i.vatIndex, value, BigDecimal::add)
                        if (i.type == "Z") totals.discounts += i.amount.abs()
                    }
                }
            }
            doc.payments.forEach { p ->
                val v = (if (p.moneyBack) p.amount.negate() else p.amount).multiply(BigDecimal(if (doc.type == 21) -1 else 1))
                totals.byPayment.merge(p.index, v, BigDecimal::add)
            }
        } else totals.nonFiscal++
        doc.printout = printout(doc)
        documents += doc
        open = null; pendingUid = null
    }

    private fun printout(doc: Document): String = buildString {
        val w = 40
        fun two(l: String, r: String) = append(l).append(" ".repeat((w - l.length - r.length).coerceAtLeast(1))).append(r).append('\n')
        if (doc.fiscal) { append("DIC: $dic\n"); append("Kod pokladnice: $serialNumber\n") }
        doc.lines.forEach { append(it).append('\n') }
        doc.items.forEach { i ->
            two(i.text, "${i.amount.toPlainString()} ${('A' + i.vatIndex - 1)}")
            if (i.quantity.compareTo(BigDecimal.ONE) != 0 || i.unitPrice != null)
                append("  ${i.quantity.stripTrailingZeros().toPlainString()} ${i.unit} x ${(i.unitPrice ?: i.amount).toPlainString()}\n")
            i.serialNumber?.let { append("  SN: $it\n") }
        }
        if (doc.fiscal) {
            append("-".repeat(w)).append('\n')
            two("SPOLU EUR", doc.itemsTotal().toPlainString())
            doc.payments.forEach { p -> two(if (p.moneyBack) "Vydavok" else p.text.ifEmpty { paymentTexts.getOrElse(p.index - 1) { "Platba ${p.index}" } }, p.amount.toPlainString()) }
            if (doc.tip.signum() != 0) two("Prepitne", doc.tip.toPlainString())
            doc.items.groupBy { it.vatIndex }.forEach { (index, items) ->
                val gross = items.fold(BigDecimal.ZERO) { s, i -> s + doc.value(i) }
                val rate = BigDecimal(vat.getOrElse(index - 1) { 0.0 })
                val base = gross.multiply(BigDecimal(100)).divide(BigDecimal(100) + rate, 2, RoundingMode.HALF_UP)
                two("DPH ${('A' + index - 1)} ${rate.setScale(2, RoundingMode.HALF_UP)}% zaklad ${base.toPlainString()}", (gross - base).toPlainString())
            }
            doc.paragonNumber?.let { append("Paragon c. $it\n") }
            doc.email?.let { append("Odoslany e-mailom: $it\n") }
            append("Doklad c. ${doc.ekasaNumber}  Den ${doc.dayNumber}  Ucet ${doc.journalNumber}\n")
            append("OKP: ${doc.okp}\n")
            append("ID: ${doc.receiptId}\n")
        }
        append(doc.closed!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")))
    }

    private fun print(lines: List<String>) { reports += lines.joinToString("\n") }

    private fun cardOperation(kind: String, uid: String, amount: BigDecimal): CardOperation {
        val accepted = cardDecision(amount)
        val n = cardOperations.size + 1
        return CardOperation(kind, uid, amount, accepted, "%06d".format(n), if (accepted) "A%05d".format(n) else "", LocalDateTime.now())
            .also { cardOperations += it }
    }

    private fun cardStart(amount: BigDecimal): ByteArray {
        val op = cardOperation("fa_purchase", pendingUid ?: UUID.randomUUID().toString(), amount)
        pendingUid = null
        return status(if (op.accepted) 17 else 18)
    }

    private fun cardCancelLast(): ByteArray {
        val last = cardOperations.lastOrNull { it.kind == "fa_purchase" && it.accepted } ?: return status(18)
        cardOperations += CardOperation("fa_cancellast", last.uid, last.amount, true, last.seq, last.auth, LocalDateTime.now())
        return status(17)
    }

    private fun cardInfo(uid: String): ByteArray {
        val op = cardOperations.lastOrNull { it.uid == uid } ?: return text("fa_unknown\n$uid")
        val time = op.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
        val message = if (op.accepted) "SCHVALENE" else "ZAMIETNUTE"
        return text(when (op.kind) {
            "fa_cancellast" -> listOf("fa_cancellast", op.uid, "1", "T0000001", op.seq, op.amount.toPlainString(), message, op.auth, op.seq, time)
            else -> listOf("fa_purchase", op.uid, if (op.accepted) "1" else "0", "************1234", "A0000000041010", "MASTERCARD",
                "T0000001", op.auth, op.seq, "", time, "1", "0", message, "")
        }.joinToString("\n"))
    }

    private fun totalsText(title: String, t: DayTotals): List<String> = buildList {
        add(title); add("Pokladnica $serialNumber  Den $dayNumber"); add(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")))
        t.byVat.forEach { (i, v) -> add("DPH ${('A' + i - 1)} ${vat.getOrElse(i - 1) { 0.0 }}%: ${v.toPlainString()}") }
        add("Obrat spolu: ${t.total().toPlainString()}")
        t.byPayment.forEach { (i, v) -> add("${paymentTexts.getOrElse(i - 1) { "Platba $i" }}: ${v.toPlainString()}") }
        add("Pocet dokladov: ${t.receipts}  Vratky: ${t.returns} (${t.returnsTotal.toPlainString()})")
        add("Zlavy: ${t.discounts.toPlainString()}  Vklady: ${t.cashIn.toPlainString()}  Vybery: ${t.cashOut.toPlainString()}")
    }

    private fun report(z: Boolean) {
        print(totalsText(if (z) "UZAVIERKA Z c. $dayNumber" else "PREHLAD X", totals))
        if (z) { totals = DayTotals(); dayNumber++; ekasaNumber = 0 }
    }

    private fun intervalReport(from: String, to: String) {
        val f = DateTimeFormatter.ofPattern("yyyyMMdd")
        val a = runCatching { LocalDate.parse(from, f) }.getOrDefault(LocalDate.MIN)
        val b = runCatching { LocalDate.parse(to, f) }.getOrDefault(LocalDate.MAX)
        val t = DayTotals()
        documents.filter { it.fiscal && it.closed!!.toLocalDate() in a..b && it.type != 20 && it.type != 21 }.forEach { d ->
            if (d.type == 2) t.returns++ else t.receipts++
            d.items.forEach { i -> t.byVat.merge(i.vatIndex, if (d.type == 2) d.value(i).abs().negate() else d.value(i), BigDecimal::add) }
        }
        print(totalsText("INTERVALOVA UZAVIERKA $from - $to", t))
    }
}
