/*
 * Holds one drawer amount as a typed id, its payment type and a Double value.
 */
package sk.aldatra.kit.provider.codelists.drawers.domain.model

import kotlin.jvm.JvmInline
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

data class DrawerItem(
    val id: Id,
    val paymentTypeType: PaymentType.Type,
    val value: Double,
) {
    /**
     * Wraps the row id so it is not mixed up with other Long values.
     */
    @JvmInline
    value class Id(val value: Long)
}
