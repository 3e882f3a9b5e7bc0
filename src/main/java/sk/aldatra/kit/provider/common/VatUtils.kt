/*
 * Maps VAT indices 1–26 to letters, so 3 gives C; any other index stays numeric.
 */
package sk.aldatra.kit.provider.common

fun mapVatIndexToRateName(vatIndex: Int): String {
    return if (vatIndex in 1..26) { ('A' + (vatIndex - 1)).toString() } else { vatIndex.toString() }
}
