/*
 * Parses a newline-separated fiscal printer info reply into a serial number, five payment-type
 * texts, five VAT values, an app status code, a version string and an optional PA flag. Every
 * field is read from a fixed line position, so the reply's line order must match the constructor
 * order.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

data class FrInfoResponse(
    val serialNumber: String, // ELECTRONIC FISCAL SERIAL NUMBER
    val textPaymentType1: String,
    val textPaymentType2: String,
    val textPaymentType3: String,
    val textPaymentType4: String,
    val textPaymentType5: String,
    val vat1: Double,
    val vat2: Double,
    val vat3: Double,
    val vat4: Double,
    val vat5: Double,
    val statusFiscalApp: Int,
    val fiscalProVersion: String, // FISCAL PRO VERSION
    val isPaActivated: Boolean?, // PA info status 0 - off, 1 - on
) {
    companion object {
        @JvmStatic
        fun fromStringResponse(response: String): FrInfoResponse {
            // A reply with fewer than 13 lines throws IndexOutOfBoundsException. A VAT or status
            // line that is not numeric throws NumberFormatException.
            val responseList: List<String> = response.split('\n')
            return FrInfoResponse(
                serialNumber = responseList[0],
                textPaymentType1 = responseList[1],
                textPaymentType2 = responseList[2],
                textPaymentType3 = responseList[3],
                textPaymentType4 = responseList[4],
                textPaymentType5 = responseList[5],
                vat1 = responseList[6].toDouble(),
                vat2 = responseList[7].toDouble(),
                vat3 = responseList[8].toDouble(),
                vat4 = responseList[9].toDouble(),
                vat5 = responseList[10].toDouble(),
                statusFiscalApp = responseList[11].toInt(),
                fiscalProVersion = responseList[12],
                isPaActivated = if (responseList.size > 13) responseList[13].toInt() == 1 else null,
            )
        }
    }
}
