package sk.aldatra.rounding

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EKasaRoundingProviderTest {

    @Test
    fun cashTotalIsRoundedToFiveCents() {
        assertEquals(BigDecimal("-0.02"), EKasaRoundingProvider.computeCashRounding(BigDecimal("12.37"), emptyList(), true))
        assertEquals(BigDecimal("0.02"), EKasaRoundingProvider.computeCashRounding(BigDecimal("12.38"), emptyList(), true))
        // 1 to 4 cents are rounded up so a small cash amount never becomes zero
        assertEquals(BigDecimal("0.02"), EKasaRoundingProvider.computeCashRounding(BigDecimal("0.03"), emptyList(), true))
        assertNull(EKasaRoundingProvider.computeCashRounding(BigDecimal("12.35"), emptyList(), true))
        // no cash payment: nothing is rounded
        assertNull(EKasaRoundingProvider.computeCashRounding(BigDecimal("12.37"), emptyList(), false))
    }
}
