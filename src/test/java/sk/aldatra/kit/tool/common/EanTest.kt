/*
 * Checks isEan13ChecksumValid against a wrong check digit, a wrong length and a non-digit
 * character.
 */
package sk.aldatra.kit.tool.common

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EanTest {

    @Test
    fun checkDigitDecidesAndOnlyThirteenDigitsPass() {
        assertTrue(isEan13ChecksumValid("4006381333931"))
        assertTrue(isEan13ChecksumValid("5901234123457"))
        // For 4006381333931, weights 1,3,1,3… over the first 12 digits sum to 89, so the check
        // digit is 1 and a final 2 fails.
        assertFalse(isEan13ChecksumValid("4006381333932"))
        assertFalse(isEan13ChecksumValid("400638133393"))
        assertFalse(isEan13ChecksumValid("40063813339A1"))
    }
}
