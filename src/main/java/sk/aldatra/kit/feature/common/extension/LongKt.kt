/*
 * Rebuilds a Double from its raw bits, reversing toRawLongBits.
 */
package sk.aldatra.kit.feature.common.extension

fun Long.bitsToDouble(): Double {
    return Double.fromBits(this)
}
