/*
 * Exposes a Double's exact bit pattern as a Long, with no conversion.
 */
package sk.aldatra.kit.feature.common.extension

fun Double.toRawLongBits(): Long {
    return toRawBits()
}
