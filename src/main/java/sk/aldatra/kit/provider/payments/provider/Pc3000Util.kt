/*
 * Reads the sale ID out of a JSON payment response body, returning null rather than throwing when
 * it cannot.
 */
package sk.aldatra.kit.provider.payments.provider

import sk.aldatra.kit.provider.payments.model.pc3000.response.PaymentResponse
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object Pc3000Util {

    private val log by lazy { Logging("Pc3000Util") }

    @JvmStatic
    fun getSaleId(responseBody: String): String? = try {
        PaymentResponse.fromJson(responseBody).saleToPOIPaymentResponse?.messageHeader?.saleId
    } catch (e: Exception) {
        log { Event.Error.Critical(e, "Failed to get sale ID.") }
        null
    }

}
