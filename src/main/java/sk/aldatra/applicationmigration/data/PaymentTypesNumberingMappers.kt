package sk.aldatra.applicationmigration.data

import com.zallador.a3pos.models.NonFiscalNumbering
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData

/**
 * Produces one PaymentTypesNumbering per numbering entry, keeping iteration order.
 */
internal fun NonFiscalNumbering.toPaymentTypesNumbering() = numbering.map { (paymentTypeId, number) ->
	ApplicationMigrationData.PaymentTypesNumbering(
		paymentTypeId = paymentTypeId,
		number = number,
	)
}
