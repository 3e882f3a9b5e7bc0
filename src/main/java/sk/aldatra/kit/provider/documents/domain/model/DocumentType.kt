/*
 * Maps document kinds to numeric codes. UNKNOWN (-1) is the fallback for unrecognised codes.
 */
package sk.aldatra.kit.provider.documents.domain.model

import sk.aldatra.kit.tool.common.IntEnum

enum class DocumentType(override val number: Int) : IntEnum {
    UNKNOWN(-1),
    /**
     * Predaj
     */
    SALE(0),
    /**
     * Storno alebo Vratka
     */
    SALE_CANCELLATION_OR_RETURN(1),
    INVOICE_PAYMENT(10),
    INVOICE(12),
    INVOICE_PAYMENT_CANCELLATION(11),
    DELIVERY_NOTE(40);

}
