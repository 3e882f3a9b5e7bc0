package sk.aldatra.kit.provider.codelists.paymenttypes.data.model

data class PaymentType(
    val type: Type,
    val name: String? = null,
    val cashReturnAllowed: Boolean = false,
    val code: String? = null,
    val exchangeRate: Double = 1.0,
    val nonTaxable: Boolean = false,
    val variableSymbolRequired: Boolean = false,
    val combinedPayments: Boolean = false,
    val documentType: Int? = null,
    val subPaymentTypes: List<SubPaymentType> = listOf()
) {
    /**
     * Ids must stay distinct within 16 bits, because from() returns the first constant whose
     * truncated id matches.
     */
    enum class Type(val id: Long) {
        UNKNOWN(-1),

        // Basic types
        CASH(1),
        CARD(2),
        CHEQUE(3),

        // Custom
        CUSTOM_PAYMENT_INDEX_4(4),
        CUSTOM_PAYMENT_INDEX_5(5),
        CUSTOM_PAYMENT_INDEX_6(6),
        CUSTOM_PAYMENT_INDEX_7(7),
        CUSTOM_PAYMENT_INDEX_8(8),
        CUSTOM_PAYMENT_INDEX_9(9),
        CUSTOM_PAYMENT_INDEX_10(10),

        MEAL_TICKET(14),
        CARD_OFFLINE(99),
        HOTEL_BILL(100);

        companion object {
            /**
             * The set of basic/standard payment types.
             */
            val basicTypes: Set<Type> = setOf(
                CASH,
                CARD,
                CHEQUE,
            )

            /**
             * The set of payment types during which a money withdrawal can be involved.
             */
            val withdrawalTypes = setOf(
                CASH,
            )

            /**
             * A Long id is cut to 16 bits first, so 65537 becomes 1 and resolves to CASH. -1
             * matches UNKNOWN by its own id.
             */
            fun from(id: Long): Type = from(id.toShort())

            // Ids are compared truncated to 16 bits; unmatched ids map to UNKNOWN
            fun from(id: Short): Type = values().find { it.id.toShort() == id } ?: UNKNOWN
        }
    }
}
