/*
 * Zero-pads short strings and cuts long ones, keeping the leftmost characters.
 */
package sk.aldatra.kit.provider.referencecode.data

internal fun String.toFixedLength(length: Int): String = padStart(length, '0').take(length)
