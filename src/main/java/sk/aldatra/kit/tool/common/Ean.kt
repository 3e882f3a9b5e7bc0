/*
 * Validates EAN-13 codes: one function checks the standard final check digit, and the other checks
 * a digit at position seven against the five digits after it. Both reject input that is not
 * exactly 13 characters.
 */
package sk.aldatra.kit.tool.common

private const val EAN13_LENGTH = 13

fun isEan13ChecksumValid(ean: String): Boolean {
    if (ean.length != EAN13_LENGTH) return false

    // Non-digit characters are dropped here, so any such character leaves fewer than 13 digits and
    // fails the next check.
    val digits = ean.filter { it.toString().toIntOrNull() != null }.mapNotNull { it.toString().toIntOrNull() }
    if (digits.size != EAN13_LENGTH) return false

    val checkDigit = digits.last()
    // Weights alternate 3,1 from the rightmost data digit; e.g. 400638133393 sums to 89, so the
    // expected check digit is 10-9=1.
    val largePart = digits.dropLast(1).reversed().mapIndexed { index, value ->
        if (index % 2 == 0) value * 3 else value
    }.sum()

    val expectedCheckDigit = largePart
        .takeIf { it % 10 == 0 }
        ?.let { 0 }
        ?: (10 - largePart % 10)

    return expectedCheckDigit == checkDigit
}

fun isEan13MiddleChecksumValid(ean: String): Boolean {
    if (ean.length != EAN13_LENGTH) return false
    // Takes characters 7 to 12, where the first is the check digit.
    val stringToCheck = ean.substring(6, 12)
    val checkDigit = stringToCheck.take(1).toIntOrNull() ?: return false
    val digits = stringToCheck.drop(1).mapNotNull { it.digitToIntOrNull() }
    if (digits.size != stringToCheck.length - 1) return false

    val f1 = arrayOf(0, 5, 1, 6, 2, 7, 3, 8, 4, 9)
    val f2 = arrayOf(0, 2, 4, 6, 8, 9, 1, 3, 5, 7)
    val f3 = arrayOf(0, 5, 9, 4, 8, 3, 7, 2, 6, 1)
    val kv = arrayOf(0, 9, 7, 5, 3, 1, 8, 6, 4, 2)
    val controlSum = f1[digits[0]] + f2[digits[1]] + f3[digits[2]] + f1[digits[3]] + f2[digits[4]]
    val controlNum = 10 - controlSum % 10
    val optControlNum = if (controlNum == 10) 0 else controlNum
    return checkDigit == kv[optControlNum]
}
