/*
 * Wraps a bill snapshot in a DISPLAY-type GeneralJsonCommand serialized as JSON, and reads one
 * back.
 */
package sk.aldatra.kit.provider.bills.domain.model.bill

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.common.domain.model.GeneralJsonCommand
import sk.aldatra.kit.provider.common.domain.model.JsonCommandType

/**
 * JSON keys are "items", "payments" and "return" for the renamed properties; the optional amounts
 * become null when absent.
 */
@Serializable
data class BillStatus(
    @SerialName("items") val billItems: List<BillItemStatus>,
    @SerialName("payments") val billPayments: List<BillPaymentStatus>,
    val total: String,
    val receivedAmount: String? = null,
    val payExtra: String? = null,
    @SerialName("return") val amountToReturn: String? = null
) {

    fun toGeneralJsonCommand(version: String = "1"): String {
        val generalJsonCommand = GeneralJsonCommand(
            JsonCommandType.DISPLAY,
            version,
            this
        )
        // Passing this serializer lets the generic payload be encoded as BillStatus.
        return generalJsonCommand.toJson(BillStatus.serializer())
    }

    companion object {

        /**
         * Yields null whenever fromJson returns null, otherwise its payload.
         */
        fun fromGeneralJson(json: String): BillStatus? {
            return GeneralJsonCommand
                .fromJson<BillStatus>(
                    json,
                    BillStatus.serializer()
                )?.payload
        }

    }
}
