package sk.aldatra.database.vat.data

/**
 * Defines the minimum valid VAT index used in the alphabet mapping.
 */
private const val MIN_INDEX: Int = 1

/**
 * Defines the maximum valid VAT index which is intentionally
 * limited to the number of letters available in the English alphabet.
 */
private const val MAX_INDEX: Int = 26

/**
 * Starting uppercase letter of the alphabet from which VAT index mapping begins.
 */
private const val FIRST_LETTER: Char = 'A'

/**
 * Total count of supported alphabet characters.
 */
private const val ALPHABET_COUNT: Int = 26

/**
 * Fallback symbol used when the provided VAT index does not
 * fall within the valid range scope.
 */
private const val UNKNOWN_LETTER: String = "?"

/**
 * Utility object responsible for converting a VAT index value into
 * its corresponding uppercase English letter symbol.
 *
 * The resolver follows a fixed mapping where:
 * index = 1  -> 'A'
 * index = 2  -> 'B'
 * ...
 * index = 26 -> 'Z'
 *
 * If the provided VAT index does not fall within the valid range of 1..26,
 * this resolver returns "?".
 */
object VatIndexSymbolResolver {

    /**
     * Resolves a VAT index into its corresponding letter symbol.
     *
     * @param vatIndex Numeric VAT index which should fall within 1..26.
     * @return String representation of the corresponding uppercase letter
     *         or "?" if the index is outside the valid range.
     */
    @JvmStatic
    fun resolve(vatIndex: Int): String {
        // The range is inclusive at both ends, so 1 and 26 still map to letters, while 0, negative
        // values and anything from 27 upward all collapse to the same "?" result.
        return if (vatIndex in MIN_INDEX..MAX_INDEX) {

            /*
             * We calculate the target character by adding the VAT index offset
             * to the ASCII value of 'A' and subtracting 1, because index starts at 1.
             */
            val charCode = FIRST_LETTER + (vatIndex - MIN_INDEX)

            // Char plus Int gives a Char, so this yields a one-letter string; for example vatIndex
            // 3 gives 'A' + 2 = 'C'.
            charCode.toString()
        } else {

            /*
             * When VAT index is not within the supported A..Z range,
             * we return a safe fallback symbol.
             */
            UNKNOWN_LETTER
        }
    }
}
