package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for parsing DPD cash-on-delivery reference codes.
 * Implementations should handle the specific format of the reference code.
 */
interface DpdCodeParser {

    /**
     * Parses the given [value] and returns amount and delivery number; otherwise, `null`.
     */
    fun parseOrNull(value: String): DpdCashOnDelivery?
}
