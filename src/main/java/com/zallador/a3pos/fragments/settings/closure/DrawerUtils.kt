package com.zallador.a3pos.fragments.settings.closure

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.db.PaymentType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Command order is the signal if any, uid, sender info, open, cashier header if any, totals,
 * payment, then close.
 */
fun createDrawerWithdrawalCommands(
	context: Context,
	uuid: String,
	paymentType: PaymentType,
	amount: BigDecimal,
	cashierId: String?,
): Array<String> = mutableListOf<String>().apply {
	getFtSignalOrNull(paymentType.id)?.let(::add)
	add("FTUID$uuid") // Uid number of first row
	appendSenderInfoCommands(this)
	add("FTOPEN21")
	// A null or blank cashier id leaves out the header line.
	if (!cashierId.isNullOrBlank()) {
		add("FTHEAD${context.getString(R.string.receipt_cashier_number)}:${cashierId}") // Cashier data
	}
	// Both amounts round to 2 places half-up, e.g. 12.345 becomes 12.35.
	add("FTOTA${amount.setScale(2, RoundingMode.HALF_UP).toPlainString()}") // Paid amount
	add("FPAYI${paymentType.id}") // ID of payment
	add("FPAYR${paymentType.name}") // Description of payment
	add("FPAYA${amount.setScale(2, RoundingMode.HALF_UP).toPlainString()}") // Paid amount
	add("FTCLOSE")
}.toTypedArray()

private fun appendSenderInfoCommands(commands: MutableList<String>) {
	FiscalProBackwardCompat.appendSenderInfoCommands(commands)
}

// Payment types 1 and 3 are preceded by a signal command
private fun getFtSignalOrNull(paymentType: Int): String? = when (paymentType) {
	1,
	3,
		-> "FTSIGNAL2"
	else -> null
}
