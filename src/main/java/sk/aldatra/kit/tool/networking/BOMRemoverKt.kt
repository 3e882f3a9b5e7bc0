/*
 * Builds a client plugin that strips a leading byte order mark from raw response bodies. It reads
 * as many bytes as the longest known mark, compares them with the marks in list order, and returns
 * a new channel that carries the unmatched leading bytes followed by the rest of the original
 * body.
 */
package sk.aldatra.kit.tool.networking

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writer

val BOMRemover = createClientPlugin("BOMRemover") {
    on(BOMRemoverHook) { body, call ->
        val beginning = ByteArray(MAX_BOM_SIZE)
        var bytesRead = 0
        // A body shorter than MAX_BOM_SIZE makes readByte throw once it runs out, which ends the
        // loop with bytesRead below the array size.
        for (i in beginning.indices) {
            try {
                beginning[i] = body.readByte()
                bytesRead++
            } catch (e: Exception) {
                break
            }
        }

        var offset = 0
        val newBody = call.writer {
            for (bom in BOMs) {
                // Skipping marks longer than what was read keeps the zeroed, unread slots of
                // beginning from ever matching.
                if (bytesRead < bom.size)
                    continue

                if (bom.indices.all { beginning[it] == bom[it] }) {
                    offset = bom.size
                    break
                }
            }
            // Example: a three-byte body that matches the UTF-8 mark gives offset 3 and bytesRead
            // 3, so nothing is written here and copyTo sends an empty rest.
            channel.writeFully(beginning, offset, bytesRead - offset)
            body.copyTo(channel)
        }
        newBody.channel
    }
}

private val BOMs = listOf(
    byteArrayOf(0x00, 0x00, 0xfe.toByte(), 0xff.toByte()),     // UTF-32, big-endian
    byteArrayOf(0xff.toByte(), 0xfe.toByte(), 0, 0),            // UTF-32, little-endian
    byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()),   // UTF-8,
    byteArrayOf(0xfe.toByte(), 0xff.toByte()),                  // UTF-16, big-endian
    byteArrayOf(0xff.toByte(), 0xfe.toByte())                   // UTF-16, little-endian
)

/**
 * The first full match wins, so a longer mark listed earlier takes precedence over a shorter one
 * with the same leading bytes.
 */
private val MAX_BOM_SIZE = BOMs.maxOf { it.size }
