package sk.aldatra.kit.provider.codelists.bills.data.model

import sk.aldatra.kit.tool.common.IntEnum

/**
 * Numbers run 0 to 6 and match declaration order. The number is the stored value, so new entries
 * need unused numbers.
 */
enum class BillOrderPrintStatus(override val number: Int) : IntEnum {
    /**
     * The order with this flag has not been printed yet
     */
    PENDING(0),

    /**
     * The order with this flag has already been printed
     */
    PRINTED(1),

    /**
     * The order with this flag is being printed
     */
    IN_PROGRESS(2),

    /**
     * The order with this flag has not been printed yet and will be printed after payment
     */
    PRINT_AFTER_PAYMENT(3),

    /**
     * The order with this flag was not printed due to printer error
     */
    FAILED(4),

    /**
     * The order with this flag was not printed because user canceled the print request
     */
    CANCELED_BY_USER(5),

    /**
     * This order was voided immediately after being issued and its printing is therefore not required
     */
    NOT_REQUIRED(6)
}
