/*
 * Turns the text of a payment QR code into a PayBySquare, or null if any step fails. The text is
 * read as base32hex into bytes, and the first two bytes are a header whose upper three nibbles
 * must be zero. The rest is a two-byte little-endian length followed by a raw LZMA stream, which
 * is decompressed. The result must start with a CRC32 of the bytes after it, and the remaining
 * UTF-8 text is split on tabs into fields. Each step works on the output of the step before it, so
 * their order is fixed.
 */
package sk.aldatra.kit.tool.paybysquare.data

import SevenZip.Compression.LZMA.Decoder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.zip.CRC32
import kotlin.experimental.or
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquare
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder

internal class PayBySquareDecoderImpl : PayBySquareDecoder {

    override fun decodeOrNull(qrCodeInput: String): PayBySquare? {
        // Three characters carry only 15 bits, which is less than the two header bytes.
        if (qrCodeInput.length < 4) return null

        val qrCodeByteArray = getBytes(qrCodeInput) ?: return null
        if (isNotValid(qrCodeByteArray)) return null

        val decompressByteArray = decompress(qrCodeByteArray) ?: return null
        val checkedDecompressByteArray = checkAndRemoveChecksum(decompressByteArray) ?: return null
        val inputString = String(checkedDecompressByteArray, charset = StandardCharsets.UTF_8)

        return createPayBySquare(
            inputString = inputString,
        )
    }

    private fun getBytes(encodedBytesString: String): ByteArray? {
        // base32hex alphabet: '0'..'9' -> 0..9, 'A'..'V' -> 10..31
        val decodingTable: Map<Char, Int> = buildMap {
            repeat(10) { this[('0' + it)] = it }
            repeat(22) { this[('A' + it)] = it + 10 }
        }

        // Each character carries 5 bits, and leftover bits that do not fill a byte are dropped, so
        // 10 characters give 50 bits and 6 bytes.
        val byteArraySize = (5 * encodedBytesString.length) / 8
        if (byteArraySize < 2) {
            return null
        }

        val buffer = ByteArray(byteArraySize)
        // shift counts the free low bits left in tail; a character either fits whole, or it
        // finishes the current byte with its top bits and puts its low bits at the top of a new
        // tail.
        var shift = 8
        var position = 0
        var tail: Byte = 0
        for (c in encodedBytesString) {
            // The table has only uppercase keys, so a lowercase letter or any other character
            // fails the whole decode.
            var value: Int = decodingTable[c] ?: return null

            if (shift > 5) {
                shift -= 5
                tail = tail or (value shl shift).toByte()
            } else {
                buffer[position++] = (tail or (value shr (5 - shift)).toByte())
                shift += 3
                tail = (value shl shift).toByte()
            }
        }

        if (position < buffer.size) {
            buffer[position] = tail
        }

        return buffer
    }

    private fun isNotValid(qrCodeByteArray: ByteArray): Boolean {
        // The header is big-endian; its low nibble is not checked, so bytes 0x00 0x0F still pass.
        val header = (qrCodeByteArray[0].toInt() and 0xFF) shl 8 or (qrCodeByteArray[1].toInt() and 0xFF)
        val type = header shr 12 and 0xF
        val version = header shr 8 and 0xF
        val documentType = header shr 4 and 0xF
        return type != 0 || version != 0 || documentType != 0
    }

    private fun decompress(qrCodeByteArray: ByteArray): ByteArray? {
        val input = qrCodeByteArray.drop(
            n = 2, // remove 2 bytes in header
        ).toByteArray()
        val inputStream = ByteArrayInputStream(input)
        // The expected output length is stored little-endian, so the bytes 0x34 0x12 mean 0x1234,
        // which is 4660 bytes.
        val outputSize = (inputStream.read() and 0xFF) + ((inputStream.read() and 0xFF) shl 8)
        val outputStream = ByteArrayOutputStream(outputSize)

        // A raw LZMA stream has no properties header, so lc/lp/pb and the 128 KiB dictionary are
        // set here and must match the encoder.
        val decoder = Decoder().apply {
            SetLcLpPb(3, 0, 2)
            SetDictionarySize(0x20000)
        }

        // Corrupt compressed data makes the decoder throw, and that is reported as null.
        try {
            decoder.Code(inputStream, outputStream, outputSize.toLong())
        } catch (exception: Exception) {
            return null
        }

        return if (outputStream.size() != 0) {
            outputStream.toByteArray()
        } else {
            null
        }
    }

    private fun checkAndRemoveChecksum(data: ByteArray): ByteArray? {
        if (data.size < 4) return null

        val crc = CRC32().apply {
            // The checksum covers everything after the first four bytes.
            update(data, 4, data.size - 4)
        }
        val calculatedCrc32 = crc.value.toInt()

        // The stored CRC is little-endian, so the bytes 78 56 34 12 fold to 0x12345678; comparing
        // it with toInt() of the Long CRC keeps the same 32 bits.
        val data32 = data.take(4).foldIndexed(0) { shift, acc, byte ->
            acc or ((byte.toInt() and 0xFF) shl (8 * shift))
        }

        return if (calculatedCrc32 == data32) {
            data.drop(n = 4).toByteArray()
        } else {
            null
        }
    }

    private fun createPayBySquare(
        inputString: String,
    ): PayBySquare? {
        // Trailing tabs leave empty parts, and these are dropped before the seven-field minimum is
        // checked.
        val inputStringParts = inputString
            .split("\t")
            .dropLastWhile(String::isEmpty)

        if (inputStringParts.size < 7) return null

        // Missing fields become empty strings and unparsable numbers become zero.
        return PayBySquare(
            invoiceId = inputStringParts.getOrNull(0).orEmpty(),
            paymentsCount = inputStringParts.getOrNull(1)?.toIntOrNull() ?: 0,
            paymentOptions = inputStringParts.getOrNull(2)?.toIntOrNull() ?: 0,
            amount = inputStringParts.getOrNull(3)?.toDoubleOrNull() ?: 0.0,
            currencyCode = inputStringParts.getOrNull(4).orEmpty(),
            paymentDueDate = inputStringParts.getOrNull(5).orEmpty(),
            variableSymbol = inputStringParts.getOrNull(6).orEmpty(),
            constantSymbol = inputStringParts.getOrNull(7).orEmpty(),
            specificSymbol = inputStringParts.getOrNull(8).orEmpty(),
            iban = inputStringParts.getOrNull(12).orEmpty(),
        )
    }

}
