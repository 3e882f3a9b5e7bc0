/*
 * Parses a VAT table reply: a count line followed by pairs of rate number and percentage. Each
 * value is parsed leniently, so malformed text becomes zero instead of throwing.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

import java.math.BigDecimal

data class FrVatInfoResponse(
    val vatRatesCount: Long,
    val vatRateList: List<VatRate>
) {
    companion object {
        @JvmStatic fun fromStringResponse(response: String) : FrVatInfoResponse {
            val responseList : List<String> = response.split('\n')
            // The reported count is kept as is and is not checked against the number of pairs
            // actually read.
            val vatRatesCount = responseList[0].toLongOrNull() ?: 0
            val vatRateList = mutableListOf<VatRate>()
            // For "2\n1\n20\n2\n10", i takes 1 and 3, giving (1, 20) and (2, 10). An unpaired last
            // line such as "3" gives VatRate(3, 0).
            for (i in 1 until responseList.size step 2) {
                val vatRate = responseList[i].toIntOrNull() ?: 0
                val vat = responseList.getOrElse(i + 1) { "0" }.toBigDecimalOrNull() ?: BigDecimal.ZERO
                vatRateList.add(VatRate(vatRate, vat))
            }
            return FrVatInfoResponse(
                vatRatesCount = vatRatesCount,
                vatRateList = vatRateList,
            )
        }
    }
}
