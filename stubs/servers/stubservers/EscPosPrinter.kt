// Stand-in for a network receipt/kitchen printer on raw TCP (port 9100): an Epson-style ESC/POS
// printer as sk/aldatra/printing/bon/io/epson/EpsonPrintingService, printer/io/epson/PrinterService
// and com/zallador/a3pos/communication/epson (ServiceClient, StatusServiceClient, EscPairThread,
// PaymentServiceClient) talk to it. It answers the status queries (FS U P paper, FS U Z closure,
// FS U S serial number, FS U2 <uti> card result, DLE EOT n, GS r n), keeps the PIN of FS UDPIN\ and
// keeps every printed job as text (cp852 after ESC t 18, windows-1250 otherwise), one job per cut.
package stubservers

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class EscPosPrinter(val serialNumber: String = "EP000000001") {
    /** Printed jobs, one per paper cut (or per connection when it ends without a cut). */
    val jobs = CopyOnWriteArrayList<String>()
    val queries = CopyOnWriteArrayList<String>()
    @Volatile var paperOut = false
    @Volatile var closureRequired = false
    @Volatile var pin: String? = null
    @Volatile var cardDecision: (String) -> Boolean = { System.getProperty("stubs.card") != "decline" }
    private var server: ServerSocket? = null
    val port get() = server?.localPort ?: -1

    fun start(port: Int = 9100) {
        val s = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = s
        thread(isDaemon = true, name = "escpos-$port") {
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: SocketException) { break }
                thread(isDaemon = true, name = "escpos-conn") { serve(socket) }
            }
        }
    }

    fun stop() { server?.close(); server = null }

    private fun serve(socket: Socket) = socket.use {
        val input = it.getInputStream(); val out = it.getOutputStream()
        val job = ByteArrayOutputStream()
        var charset = Charset.forName("windows-1250")
        fun flushJob() {
            if (job.size() > 0) jobs += String(job.toByteArray(), charset).trimEnd()
            job.reset()
        }
        try {
            while (true) {
                val b = input.read(); if (b < 0) break
                when (b) {
                    0x1C -> if (input.read() == 'U'.code) fsCommand(input, out)
                    // For every n, 0x12 is the ESC/POS byte with no condition set. This stub
                    // reports paper out only for n = 4, as 0x72 with the paper-end bits set. It
                    // never sends the offline, cover or error bits that a real printer sets for n
                    // = 1 to 3.
                    0x10 -> { input.read(); val n = input.read(); queries += "DLE EOT $n"; reply(out, if (paperOut && n == 4) 0x72 else 0x12) }
                    0x1B -> when (val c = input.read()) {
                        '@'.code -> flushJob()
                        't'.code -> charset = Charset.forName(if (input.read() == 18) "cp852" else "windows-1250")
                        'd'.code -> repeat(input.read().coerceAtLeast(0)) { job.write('\n'.code) }
                        'E'.code, 'a'.code, '!'.code, '-'.code, 'M'.code, 'G'.code, 'J'.code, 'R'.code -> input.read()
                        'p'.code -> { input.read(); input.read(); input.read() }
                        else -> if (c < 0) break
                    }
                    // GS r answers 0x0C (paper end) whenever paperOut is set, whatever n is. On a
                    // real ESC/POS printer, n = 1 reads the paper sensor and n = 2 the drawer. GS
                    // commands not listed here, such as a barcode or raster image, consume only
                    // their second byte, so their parameters and data are read as printed text.
                    0x1D -> when (input.read()) {
                        'V'.code -> { if (input.read() in 65..66) input.read(); flushJob() }
                        'r'.code -> { input.read(); reply(out, if (paperOut) 0x0C else 0x00) }
                        '!'.code, 'B'.code, 'h'.code, 'w'.code, 'H'.code, 'f'.code -> input.read()
                        else -> Unit
                    }
                    else -> job.write(b)
                }
            }
        } catch (_: SocketException) { }
        flushJob()
    }

    private fun reply(out: OutputStream, vararg bytes: Int) { out.write(bytes.map { it.toByte() }.toByteArray()); out.flush() }

    private fun line(input: InputStream): String {
        val s = StringBuilder()
        while (true) { val c = input.read(); if (c < 0 || c == '\n'.code) break; if (c != '\r'.code) s.append(c.toChar()) }
        return s.toString()
    }

    private fun fsCommand(input: InputStream, out: OutputStream) {
        when (val c = input.read()) {
            'P'.code -> { queries += "FS U P"; reply(out, if (paperOut) 1 else 6) }
            'Z'.code -> { queries += "FS U Z"; reply(out, if (closureRequired) 21 else 6) }
            'S'.code -> { queries += "FS U S"; out.write(serialNumber.padEnd(11).take(11).toByteArray(Charsets.US_ASCII)); out.flush() }
            'D'.code -> { pin = line(input).substringAfter('\\'); queries += "FS UDPIN" }
            '2'.code -> {
                val uti = line(input); queries += "FS U2 $uti"
                val accepted = cardDecision(uti)
                val lines = listOf("", "KARTA", if (accepted) "1" else "0", "************1234", if (accepted) "A00001" else "",
                    "T0000001", uti, "", "", "", "", "", "", if (accepted) "SCHVALENE" else "ZAMIETNUTE")
                out.write(("R\r\n" + lines.drop(1).joinToString("\r\n", postfix = "\r\n")).toByteArray(Charset.forName("windows-1250"))); out.flush()
            }
            else -> queries += "FS U ${c.toChar()}"
        }
    }
}
