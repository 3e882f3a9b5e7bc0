/*
 * Distinguishes purchase card payments from refunds by an integer code.
 */
package sk.aldatra.kit.provider.codelists.bills.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class BillPaymentCardInfoEntityType(override val number: Int) : IntEnum {
    PURCHASE(1),
    REFUND(2)
}
