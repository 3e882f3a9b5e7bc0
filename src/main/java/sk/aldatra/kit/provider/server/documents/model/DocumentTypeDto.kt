/*
 * Lists the document types, each paired with the exact string the server uses, such as
 * SALE_DOCUMENT for "SaleDocument".
 */
package sk.aldatra.kit.provider.server.documents.model

import sk.aldatra.kit.tool.common.StringEnum

enum class DocumentTypeDto(override val value: String) : StringEnum {
    SALE_DOCUMENT("SaleDocument"),
    INVOICE_PAYMENT("InvoicePayment"),
    CLOSE_DAY("CloseDay"),
    MONEY_IN("MoneyIn"),
    MONEY_OUT("MoneyOut"),
    DELIVERY_NOTE("DeliveryNote"),
    REPRICING("Repricing"),
    /**
     * The user-document constants are declared in the order 106, 108, 107, 112, so their ordinal
     * order does not follow those numbers.
     */
    USER_DOC_106_OPEN_ACCOUNT("UserDoc_106"),
    USER_DOC_108_NON_TAX("UserDoc_108"),
    USER_DOC_107_CARD_PAYMENT("UserDoc_107"),
    USER_DOC_112_PREAUTH("UserDoc_112"),
    FINANCIAL_MOVEMENT("FinancialMovement"),
    Z_REPORT("ZReport")
}
