/*
 * Counters carried over by migration: next daily closure number, financial operation document
 * number, and non-fiscal numbers per payment type.
 */
package sk.aldatra.applicationmigration.domain.model

data class ApplicationMigrationData(
	val nextDailyClosureNumber: Long,
	val financialOperationDocumentNumber: Int,
	val nonFiscalNumbering: List<PaymentTypesNumbering>,
) {
	data class PaymentTypesNumbering(
		val paymentTypeId: Int,
		val number: Int,
	)
}
