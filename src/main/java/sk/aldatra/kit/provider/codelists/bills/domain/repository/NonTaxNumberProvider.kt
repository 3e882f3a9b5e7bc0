/*
 * Returns the next number as a String, chosen per PaymentType.Type.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

interface NonTaxNumberProvider {

    suspend fun nextNumber(paymentTypeType: PaymentType.Type): String

}
