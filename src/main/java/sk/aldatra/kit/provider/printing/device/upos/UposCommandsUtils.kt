/*
 * Builds byte-level commands for a fiscal receipt printer, writes them to the caller's
 * DataOutputStream and reads the printer's replies from the matching InputStream. Most commands
 * share one shape: a start frame, an ASCII command string with optional marker-separated fields,
 * an end frame, a flush, and success only when the next byte read equals ACK. Status queries
 * instead begin with ESC and return raw reply bytes, from which flags are picked by byte index and
 * bit position, or text from which values are pulled with regular expressions. Each method reads
 * its reply before returning, so replies stay matched to commands as long as calls on one stream
 * pair do not overlap; composite operations chain several commands and stop at the first missing
 * ACK.
 */
package sk.aldatra.kit.provider.printing.device.upos

import java.io.DataOutputStream
import java.io.InputStream
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.printing.device.upos.model.ACK
import sk.aldatra.kit.provider.printing.device.upos.model.CR
import sk.aldatra.kit.provider.printing.device.upos.model.ESC
import sk.aldatra.kit.provider.printing.device.upos.model.LF
import sk.aldatra.kit.provider.printing.device.upos.model.NUL
import sk.aldatra.kit.provider.printing.device.upos.model.PeriodicReportType
import sk.aldatra.kit.provider.printing.device.upos.model.UposStatusType

/**
 * Holds no state apart from the constant frame bytes below, so all connection state lives in the
 * stream pair passed to each call.
 */
internal object UposCommandsUtils {

    /**
     * Every framed command begins with this two-byte marker and ends with endCommand; the two
     * sequence markers below separate extra fields inside a command body, such as an item's total
     * and its VAT index.
     */
    private val startCommand = byteArrayOf(0x1B, 0x80.toByte()) // \u001B\u0080
    private val endCommand = byteArrayOf(0x1B, 0x83.toByte()) // \u001B\u0083
    private val startSequence1Command = byteArrayOf(0x1B, 0x81.toByte()) // \u001B\u0081
    private val startSequence2Command = byteArrayOf(0x1B, 0x82.toByte()) // \u001B\u0082

    fun openFiscalDocument(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        // The result is true only if the very next byte is ACK, so any other byte, or -1 at end of
        // stream, gives false; the single-command methods below all follow this same write, flush
        // and check pattern.
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("C")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun openNonFiscalDocument(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("Z5001")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun openDrawer(
        drawerNumber: Int = 1,
        dos: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dos.write(startCommand) // \u001B\u0080
        // The number is interpolated without padding, so the default 1 sends "X001" while 12 would
        // send "X0012".
        dos.writeBytes("X00$drawerNumber")
        dos.write(endCommand)
        dos.flush()

        return socketInputStream.read() == ACK
    }

    fun addTextToNonFiscalDocument(
        text: String,
        socketInputStream: InputStream,
        dataOutputStream: DataOutputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("Z5011")
        // The text is stripped of diacritics before sending, because writeBytes keeps only the low
        // byte of each character.
        dataOutputStream.writeBytes(removeDiacritics(text))
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun nonFiscalCardPayment(
        cardPaymentinfo: String,
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        // Opens the slip, sends each line as its own text command, then closes it; on the first
        // missing ACK it returns false at once, without sending the end command.
        if (!openNonFiscalDocument(dataOutputStream, socketInputStream)) return false
        // Splitting "A\nB" sends two text commands, "A" and "B"; an empty string still yields one
        // element, so one empty text command is sent.
        cardPaymentinfo.split("\n").forEach { text: String ->
            if (!addTextToNonFiscalDocument(
                    text,
                    socketInputStream,
                    dataOutputStream
                )
            ) return false
        }

        return endNonFiscalDocument(dataOutputStream, socketInputStream)
    }

    fun endFiscalDocument(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("E")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun endNonFiscalDocument(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("N")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun getStatus(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): UposPrinterState? {
        // Two status requests go out in this order, EXTENDED first and then LONG, and each
        // consumes its own reply before the next is sent.
        val extendedStatus =
            readPrinterStatus(
                UposStatusType.EXTENDED,
                dataOutputStream,
                socketInputStream
            )

        val nonFiscalDocumentStatus =
            readPrinterStatus(
                UposStatusType.LONG,
                dataOutputStream,
                socketInputStream
            ).checkNonFiscalDocumentOpened()

        // A null here means the LONG reply had fewer than five bytes, so no state is built.
        if (nonFiscalDocumentStatus != null) {
            val isNonFiscalDocumentOpened = nonFiscalDocumentStatus
            // getBitValue(4, 2) tests bit 2 of the fifth byte of the extended reply; a byte value
            // of 0x04 there gives true, 0x00 gives false.
            val isError = extendedStatus.getBitValue(4, 2)
            if (isError != null) {
                val isCoverOpened = extendedStatus.getBitValue(4, 5)

                if (isCoverOpened != null) {
                    val isJournalReady = extendedStatus.getBitValue(5, 3)
                    if (isJournalReady != null) {
                        val isDrawerOpened = extendedStatus.getBitValue(6, 1)
                        if (isDrawerOpened != null) {
                            val isPrintingData = extendedStatus.getBitValue(7, 3)

                            if (isPrintingData != null) {
                                val isMechanicError = extendedStatus.getBitValue(8, 2)
                                if (isMechanicError != null) {
                                    val isTicketPresent = extendedStatus.getBitValue(8, 3)

                                    if (isTicketPresent != null) {
                                        val isOutOfPaper = extendedStatus.getBitValue(8, 5)

                                        if (isOutOfPaper != null) {
                                            val isUPOSSError = extendedStatus.getBitValue(10, 1)

                                            if (isUPOSSError != null) {
                                                val isCutError = extendedStatus.getBitValue(10, 3)

                                                if (isCutError != null) {
                                                    // Reached only when the extended reply has at least
                                                    // 11 bytes, since the highest index read is 10; a
                                                    // shorter reply makes one of the lookups null and
                                                    // falls through to the final null.
                                                    return UposPrinterState(
                                                        isCutError = isCutError,
                                                        isError = isError,
                                                        isCoverOpened = isCoverOpened,
                                                        isDrawerOpened = isDrawerOpened,
                                                        isJournalReady = isJournalReady,
                                                        isPrintingData = isPrintingData,
                                                        isMechanicError = isMechanicError,
                                                        isOutOfPaper = isOutOfPaper,
                                                        isNonFiscalDocumentOpen = isNonFiscalDocumentOpened,
                                                        isTicketPresent = isTicketPresent,
                                                        isUPOSSError = isUPOSSError
                                                    )
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                return null
            }
        } else {
            return null
        }
        return null
    }

    fun cancelTransaction(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        // Decides which cancel to send from bit 7 of byte 4 of the LONG status: when set, the open
        // non-fiscal document is ended; when clear, the fiscal receipt is cancelled; when the
        // reply is too short, nothing is sent and false is returned.
        val nonFiscalDocumentStatus =
            readPrinterStatus(
                UposStatusType.LONG,
                dataOutputStream,
                socketInputStream
            ).checkNonFiscalDocumentOpened()
        return if (nonFiscalDocumentStatus != null) {
            if (nonFiscalDocumentStatus) {
                endNonFiscalDocument(dataOutputStream, socketInputStream)
            } else {
                cancelFiscalTransaction(dataOutputStream, socketInputStream)
            }
        } else {
            false
        }
    }

    fun lastErrorMessage(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {

        // Unlike the framed commands, this query is a bare ESC followed by "+p", and its reply is
        // text rather than a single ACK byte.
        dataOutputStream.write(ESC)
        dataOutputStream.writeBytes("+")
        dataOutputStream.writeBytes("p")
        dataOutputStream.flush()
        val byteArray = ByteArray(1024)
        val bytesRead = socketInputStream.read(byteArray)

        // The first four reply bytes are dropped before decoding, and the reply "receipt is
        // closed" is folded into "ok" so callers check a single success string.
        return byteArray.copyOfRange(4, bytesRead).decodeToString().let {
            if (it == "ok" || it == "receipt is closed") {
                "ok"
            } else it
        }
    }

    fun display(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        value: String,
        rowIndex: String
    ): Boolean {
        dataOutputStream.write(startCommand)

        // Body is "G", the first sequence marker, the row index and then the value, all inside one
        // frame.
        dataOutputStream.writeBytes("G")
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes(rowIndex)
        dataOutputStream.writeBytes(value)
        dataOutputStream.write(endCommand)

        return socketInputStream.read() == ACK
    }

    fun totalSum(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        value: String
    ): Boolean {
        dataOutputStream.write(startCommand)
        // Body is "T", the first sequence marker, "a" and the amount; cancelFiscalTransaction
        // sends the same shape with "c" and no amount.
        dataOutputStream.writeBytes("T")
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes("a")
        dataOutputStream.writeBytes(value)
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun item(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        productName: String,
        productQuantity: String,
        productPrice: String,
        productNote1: String? = null,
        productNote2: String? = null,
        totalPrice: String,
        vatIndex: String,
        isCancellation: Boolean
    ): Boolean {

        // Body layout is name, NUL, quantity "*" unit price, optional notes, sequence marker 1
        // with "a" or "c" and the total, then sequence marker 2 with the VAT index; quantity "2"
        // and price "1.50" are sent as "2*1.50".
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("D")
        dataOutputStream.writeBytes(productName)
        dataOutputStream.write(NUL)
        dataOutputStream.writeBytes(productQuantity)
        dataOutputStream.writeBytes("*")
        dataOutputStream.writeBytes(productPrice)
        // Each note that is present is preceded by LF and CR; a null note adds no bytes at all.
        productNote1?.let { addNoteForItem(dataOutputStream, it) }
        productNote2?.let { addNoteForItem(dataOutputStream, it) }
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes(if (isCancellation) "c" else "a")
        dataOutputStream.writeBytes(totalPrice)
        dataOutputStream.write(startSequence2Command)
        dataOutputStream.writeBytes(vatIndex)
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun discount(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        productName: String,
        discountAmount: String,
        vatIndex: String
    ): Boolean {
        dataOutputStream.write(startCommand)
        // Body is "d", the name, NUL and "a", then sequence marker 1 with "A" and the amount, then
        // sequence marker 2 with the VAT index.
        dataOutputStream.writeBytes("d")
        dataOutputStream.writeBytes(productName)
        dataOutputStream.write(NUL)
        dataOutputStream.writeBytes("a")
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes("A")
        dataOutputStream.writeBytes(discountAmount)
        dataOutputStream.write(startSequence2Command)
        dataOutputStream.writeBytes(vatIndex)
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun dailyReport(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("B")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun xReport(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {

        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("O")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun doPeriodicFiscalReport(
        type: PeriodicReportType,
        dateFrom: String,
        dateTo: String,
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        // The report type's value is appended directly to "H", followed by the start date,
        // sequence marker 1 and the end date, all sent exactly as the caller formatted them.
        dataOutputStream.writeBytes("H${type.value}")
        dataOutputStream.writeBytes(dateFrom)
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes(dateTo)
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun financialMovement(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        amount: String,
        isDeposit: Boolean,
    ): Boolean {

        // Four framed commands are sent in turn: "Z0801", then "Z0802" for a deposit or "Z0803"
        // otherwise, then "Z0807" with the amount, then "N"; each one is sent only after the
        // previous one was acknowledged.
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("Z0801")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        if (socketInputStream.read() == ACK) {
            dataOutputStream.write(startCommand)
            if (isDeposit) {
                dataOutputStream.writeBytes("Z0802")
            } else {
                dataOutputStream.writeBytes("Z0803")
            }
            dataOutputStream.write(endCommand)
            dataOutputStream.flush()

            if (socketInputStream.read() == ACK) {
                dataOutputStream.write(startCommand)
                dataOutputStream.writeBytes("Z0807")
                dataOutputStream.writeBytes(amount)
                dataOutputStream.write(endCommand)
                dataOutputStream.flush()

                if (socketInputStream.read() == ACK) {

                    // This closing command sends the same bytes as endNonFiscalDocument, and its
                    // ACK decides the final result.
                    dataOutputStream.write(startCommand)
                    dataOutputStream.writeBytes("N")
                    dataOutputStream.write(endCommand)
                    dataOutputStream.flush()

                    return socketInputStream.read() == ACK
                }
            }
        }

        return false
    }

    fun freeText(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        text: String
    ): Boolean {
        dataOutputStream.write(startCommand)
        // Body is "R", "h" and the text with diacritics removed.
        dataOutputStream.writeBytes("R")
        dataOutputStream.writeBytes("h")
        dataOutputStream.writeBytes(removeDiacritics(text))
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()
        return socketInputStream.read() == ACK
    }

    fun payment(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream,
        cashAmount: String,
        paymentIndex: Int
    ): Boolean {
        // Maps payment type ids to key letters: cash to "A", card to "G", cheque to "H".
        val paymentIndexKey = when (paymentIndex) {
            PaymentType.Type.CASH.id.toInt() -> {
                "A"
            }

            PaymentType.Type.CARD.id.toInt() -> {
                "G"
            }

            PaymentType.Type.CHEQUE.id.toInt() -> {
                "H"
            }

            else -> {
                // Any other id returns false before a single byte is written to the printer.
                return false
            }
        }

        // Body is "R", the key letter and the amount string unchanged, so a cash payment of
        // "10.00" is sent as "RA10.00".
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("R")
        dataOutputStream.writeBytes(paymentIndexKey)
        dataOutputStream.writeBytes(cashAmount)
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    fun lastDocumentInfo(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {

        // Each of the four getters below sends its own online status request, so calling them one
        // after another queries the printer repeatedly.
        return readOnlineStatus(dataOutputStream, socketInputStream).parseDocInfo()
    }

    fun zReportNumber(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {
        // For a status text containing "#TPRN#12/345" this returns "345", while journalNumber
        // returns "12" from the same text.
        return readOnlineStatus(dataOutputStream, socketInputStream).parseByPattern("#TPRN#\\d+/(\\d+)")
    }

    fun lastFiscalDocumentNumber(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {
        return readOnlineStatus(dataOutputStream, socketInputStream).parseByPattern("#LRCP#(\\d+)")
    }

    fun journalNumber(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {
        return readOnlineStatus(dataOutputStream, socketInputStream).parseByPattern("#TPRN#(\\d+)")
    }

    private fun cancelFiscalTransaction(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): Boolean {
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("T")
        dataOutputStream.write(startSequence1Command)
        dataOutputStream.writeBytes("c")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()

        return socketInputStream.read() == ACK
    }

    private fun readOnlineStatus(
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): String {
        // Sends "Lx" in a frame, then reads up to 1024 bytes in a single read and decodes
        // everything after the first four bytes as text.
        dataOutputStream.write(startCommand)
        dataOutputStream.writeBytes("L")
        dataOutputStream.writeBytes("x")
        dataOutputStream.write(endCommand)
        dataOutputStream.flush()
        val byteArray = ByteArray(1024)
        val numBytes = socketInputStream.read(byteArray)
        return byteArray.copyOfRange(4, numBytes).decodeToString()
    }

    private fun readPrinterStatus(
        statusType: UposStatusType,
        dataOutputStream: DataOutputStream,
        socketInputStream: InputStream
    ): ByteArray {
        // The status byte follows ESC and "+" directly, with no frame, and the reply is returned
        // whole, trimmed to the bytes actually read.
        dataOutputStream.write(ESC)
        dataOutputStream.writeBytes("+")
        dataOutputStream.write(statusType.byteValue)
        dataOutputStream.flush()
        val byteArray = ByteArray(1024)
        val bytesRead = socketInputStream.read(byteArray)
        return byteArray.copyOfRange(0, bytesRead)
    }

    /**
     * Each Int is truncated to its low byte, so LF and CR pass through as single bytes.
     */
    private fun byteArrayOfInts(vararg ints: Int) =
        ByteArray(ints.size) { pos -> ints[pos].toByte() }

    private fun addNoteForItem(dataOutputStream: DataOutputStream, note: String) {
        dataOutputStream.write(byteArrayOfInts(LF, CR))
        dataOutputStream.writeBytes(note)
    }

    /**
     * Reads bit 7 of byte 4 from a LONG status reply, giving null when the reply has fewer than
     * five bytes.
     */
    private fun ByteArray.checkNonFiscalDocumentOpened(): Boolean? =
        getBitValue(4, 7)

    private fun removeDiacritics(text: String): String {
        // NFD splits an accented letter into its base letter plus combining marks, and the pattern
        // removes those marks, so "č" becomes "c"; characters with no such decomposition are left
        // unchanged.
        return Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(
            Normalizer.normalize(
                text,
                Normalizer.Form.NFD
            )
        ).replaceAll("")
    }

    private fun ByteArray?.getBitValue(index: Int, bit: Int): Boolean? {
        // The result is null when the array is null or the index is past its end, which is what
        // lets the status methods tell a short reply apart from a clear bit.
        return this?.getOrNull(index)?.toInt()?.isBitSet(
            bit
        )
    }

    private fun Int.isBitSet(position: Int): Boolean {
        // For 0x24, bit 2 and bit 5 are set and all others are clear; a byte with its top bit set
        // becomes a negative Int, but bits 0 to 7 keep their values.
        return this and (1 shl position) != 0
    }

    private fun String.parseDocInfo(): String {
        // Builds four lines in a fixed order: the journal number, the Z report number, the
        // formatted document date, and the last receipt number; a value with no match leaves its
        // line empty.
        return buildString {
            append(this@parseDocInfo.parseByPattern("#TPRN#(\\d+)"))
            append("\n")
            append(this@parseDocInfo.parseByPattern("#TPRN#\\d+/(\\d+)"))
            append("\n")
            append(
                parseZuluFormattedDateByPattern(
                    "#LJPK#\\d+ (\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})",
                    this@parseDocInfo
                )
            )
            append("\n")
            append(this@parseDocInfo.parseByPattern("#LRCP#(\\d+)"))
        }
    }

    private fun parseZuluFormattedDateByPattern(pattern: String, input: String): String {
        val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
        // The extracted timestamp has no zone, so it is parsed as UTC.
        val sdfFromZulu = SimpleDateFormat(
            dateFormat,
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val sdfToUtc2 = SimpleDateFormat(
            "dd/MM/yyyy HH:mm:ss",
            Locale.getDefault()
        )
        // The output uses a fixed GMT+2 offset with no daylight saving change, so 10:00:00 UTC is
        // printed as 12:00:00.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+2"))

        val parsedDate = input.parseByPattern(pattern).let { dateExtracted ->
            if (dateExtracted.isNotEmpty()) {
                // SimpleDateFormat.parse accepts the pattern group and may stop without reading
                // trailing characters.
                sdfFromZulu.parse(dateExtracted)
            } else {
                null
            }
        }

        // An empty match skips parsing and returns an empty string, so parseDocInfo then writes an
        // empty date line.
        return parsedDate?.let {
            calendar.time = it
            sdfToUtc2.timeZone = calendar.timeZone
            sdfToUtc2.format(calendar.time)
        } ?: ""
    }

    private fun String.parseByPattern(pattern: String): String {
        val regex = Regex(pattern)
        val match = regex.find(this)
        // Returns capture group 1 of the first match only, or an empty string when nothing
        // matches, so every pattern passed here must define at least one group.
        return match?.groupValues?.get(1) ?: ""
    }
}
