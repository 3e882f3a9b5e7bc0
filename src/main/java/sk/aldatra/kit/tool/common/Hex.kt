/*
 * Bytes become uppercase hex pairs; decoding maps each pair to one char, not back to bytes.
 */
package sk.aldatra.kit.tool.common

fun ByteArray.encodeToHexString(): String {
    return joinToString("") { "%02x".format(it) }.uppercase()
}

fun String.decodeFromHexString(): String {
    return chunked(2)
        .map { it.toInt(16).toChar() }
        .joinToString("")
}
