/*
 * Recognises a DPD cash-on-delivery code given as hex text and extracts its delivery number and
 * amount. The input is cut into blocks at the envelope trailer, and each block into fields at the
 * field separator. The chosen fields are then decoded byte by byte into text.
 */
package com.zallador.a3pos.utils

import java.math.BigDecimal

object DpdUtils {

    data class DpdCashOnDelivery(val deliveryNumber: String?, val amount: BigDecimal?)

    // DPD specifications
    private const val MESSAGE_HEADER = "5B293E1E"
    private const val MESSAGE_TRAILER = "04"
    private const val FORMAT_ENVELOPE_TRAILER = "1E"
    private const val FIELD_SEPARATOR = "1D"
    private const val ISO_BLOCK_INDEX = 1
    private const val DELIVERY_NUMBER_COD_BLOCK_INDEX = 5
    private const val DELIVERY_AMOUNT_COD_BLOCK_INDEX = 3
    private const val COD_FORMAT_BLOCK_HEADER = "30371D533032"

    @JvmStatic
    fun isDpdCashOnDelivery(hexCode: String): Boolean {
        // Only the fixed header and trailer are checked; the blocks between them are not
        // validated.
        return hexCode.startsWith(MESSAGE_HEADER) && hexCode.endsWith(MESSAGE_TRAILER)
    }

    /** Parses the delivery number and the cash on delivery amount from [hexCode]. */
    @JvmStatic
    fun parseDpdDeliveryCode(hexCode: String): DpdCashOnDelivery {
        var deliveryNumberCod: String? = null
        var deliveryAmount: BigDecimal? = null

        val hexCodes = hexCode.split(FORMAT_ENVELOPE_TRAILER)
        hexCodes.forEachIndexed { index, s ->
            when(index) {
                ISO_BLOCK_INDEX -> {
                    // The delivery number is the sixth field of the second block; a missing field
                    // gives empty text, not null.
                    val deliveryNumberCODHex = s.split(FIELD_SEPARATOR).getOrNull(DELIVERY_NUMBER_COD_BLOCK_INDEX) ?: ""
                    deliveryNumberCod = deliveryNumberCODHex.hexToString()
                }
            }
            // Every block, the second one included, is tested for the COD header, so the last
            // matching block decides the amount.
            if (s.startsWith(COD_FORMAT_BLOCK_HEADER)) {
                val deliveryAmountHex = s.split(FIELD_SEPARATOR).getOrNull(DELIVERY_AMOUNT_COD_BLOCK_INDEX)
                // An absent or empty amount field counts as zero. A field decoding to "12" gives
                // 12, while non-numeric text leaves null.
                if (deliveryAmountHex.isNullOrEmpty()) {
                    deliveryAmount = BigDecimal.ZERO
                } else {
                    // This resets the amount so that a failed parse does not keep a value set by
                    // an earlier COD block.
                    deliveryAmount = null
                    try {
                        deliveryAmount = BigDecimal(deliveryAmountHex.hexToString())
                    } catch (ex: Exception) {
                        // Invalid amount, keep null
                    }
                }
            }
        }

        return DpdCashOnDelivery(deliveryNumberCod, deliveryAmount)
    }
}

/**
 * Text of hex-coded bytes, one character per byte: "3132" gives "12".
 */
private fun String.hexToString(): String =
    chunked(2).map { it.toInt(16).toChar() }.joinToString("")
