package sk.aldatra.applicationmigration.data

import com.zallador.a3pos.models.NonFiscalNumbering
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData

/**
 * Produces one PaymentTypesNumbering per numbering entry with both id and number, keeping iteration order.
 */
internal fun NonFiscalNumbering.toPaymentTypesNumbering() = numbering.mapNotNull { (paymentTypeId, number) ->
	ApplicationMigrationData.PaymentTypesNumbering(
		paymentTypeId = paymentTypeId ?: return@mapNotNull null,
		number = number ?: return@mapNotNull null,
	)
}
