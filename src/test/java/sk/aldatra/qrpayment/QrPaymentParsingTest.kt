/*
 * Resolves QR Platba strings with QrPaymentPlusFResolver and reads the variable symbol and amount
 * from the result; it also decodes PAY by square strings with PbsTools. The PAY by square input is
 * built by payBySquare. It puts the CRC32 in front of the tab-separated fields, LZMA-compresses
 * the block, prefixes a header and the length, and writes the result in base32hex, with an option
 * to spoil the CRC.
 */
package sk.aldatra.qrpayment

import android.app.Application
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.util.zip.CRC32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.tukaani.xz.LZMA2Options
import org.tukaani.xz.LZMAOutputStream
import sk.aldatra.pbs_library.PbsTools
import sk.aldatra.qrpayment.QrPaymentPlusFUtils.getAmount
import sk.aldatra.qrpayment.QrPaymentPlusFUtils.getVariableSymbol
import sk.aldatra.qrpayment.model.QrCodeResolverResult
import sk.aldatra.qrpayment.model.QrPaymentPlusF
import sk.aldatra.qrpayment.resolver.QrPaymentPlusFResolver

/** The invoice payment screen reads an invoice number from a QR Platba (SPD) or PAY by square code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrPaymentParsingTest {

    /**
     * Fails the test unless resolving gives a Success, then casts its data to QrPaymentPlusF.
     */
    private fun resolve(code: String): QrPaymentPlusF {
        val result = QrPaymentPlusFResolver(code).resolve()
        assertTrue(result is QrCodeResolverResult.Success<*>)
        return (result as QrCodeResolverResult.Success<*>).data as QrPaymentPlusF
    }

    @Test
    fun qrPaymentGivesVariableSymbolAndAmount() {
        val code = resolve("SPD*1.0*ACC:CZ5855000000001265098001*AM:480.50*CC:CZK*VS:999*X-VS:1234567890")
        assertEquals("1234567890", code.getVariableSymbol()) // X-VS wins over VS
        assertEquals("480.50", code.getAmount())
        // the variable symbol may also sit only inside the encoded invoice (X-INV)
        assertEquals("777", resolve("SPD*1.0*ACC:CZ58*X-INV:SID%2A1.0%2AVS:777%2AAM:5.00").getVariableSymbol())
        // With no VS, X-VS or X-INV in the code, getVariableSymbol gives an empty string, not
        // null.
        assertEquals("", resolve("SPD*1.0*ACC:CZ58*AM:1.00").getVariableSymbol())
        // an account and a valid amount are required
        assertTrue(QrPaymentPlusFResolver("SPD*1.0*ACC:CZ58").resolve() is QrCodeResolverResult.Failure)
        assertTrue(QrPaymentPlusFResolver("SPD*1.0*ACC:CZ58*AM:-5").resolve() is QrCodeResolverResult.Failure)
    }

    @Test
    fun payBySquareIsDecodedAndChecked() {
        val fields = listOf("INV-2024-17", "1", "1", "12.30", "EUR", "20241231", "20240017").joinToString("\t")
        val payment = PbsTools.decodePayment(payBySquare(fields.toByteArray()))!!
        assertEquals("INV-2024-17", payment.invoiceId)
        assertEquals(BigDecimal("12.30"), payment.amount)
        assertEquals("20240017", payment.variableSymbol)

        // a damaged checksum rejects the code; so do characters outside base32hex
        assertNull(PbsTools.decodePayment(payBySquare(fields.toByteArray(), breakCrc = true)))
        assertNull(PbsTools.decodePayment("lowercase-is-not-base32hex"))
    }

    /** header 0000, then LZMA(raw, lc3 lp0 pb2, 128 KiB dictionary) of CRC32(LE) + data, size prefixed, in base32hex. */
    private fun payBySquare(data: ByteArray, breakCrc: Boolean = false): String {
        // XOR with 1 flips the lowest CRC bit when breakCrc is set, so the stored checksum no
        // longer matches the data.
        val crc = CRC32().apply { update(data) }.value.toInt() xor (if (breakCrc) 1 else 0)
        // The CRC goes in front of the data in little-endian order, lowest byte first.
        val plain = byteArrayOf(crc.toByte(), (crc shr 8).toByte(), (crc shr 16).toByte(), (crc shr 24).toByte()) + data
        val packed = ByteArrayOutputStream()
        val options = LZMA2Options().apply { lc = 3; lp = 0; pb = 2; dictSize = 1 shl 17 }
        LZMAOutputStream(packed, options, false).use { it.write(plain) }
        // The plain length is stored in two bytes after the two header bytes, lowest byte first.
        val bytes = byteArrayOf(0, 0, plain.size.toByte(), (plain.size shr 8).toByte()) + packed.toByteArray()
        val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUV"
        val out = StringBuilder()
        var buffer = 0
        var bits = 0
        // Bits gather in buffer, and each full group of 5 is written as one character. For
        // example, 4 bytes give 32 bits: 6 characters use 30 bits, and the last 2 bits are padded
        // with three zero bits into a seventh character.
        for (b in bytes) {
            // Shifting left overflows Int after a few bytes. Only the lowest bits bits (fewer than
            // 13) are still unwritten, so the high bits that are lost were already output.
            buffer = (buffer shl 8) or (b.toInt() and 0xFF)
            bits += 8
            while (bits >= 5) {
                out.append(alphabet[(buffer shr (bits - 5)) and 31]); bits -= 5
            }
        }
        if (bits > 0) out.append(alphabet[(buffer shl (5 - bits)) and 31])
        return out.toString()
    }
}
