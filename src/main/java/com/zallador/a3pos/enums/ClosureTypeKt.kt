/*
 * Maps each ClosureType to its display label from string resources through the given Context.
 * Because the when is an expression over the enum, it must be exhaustive, so a newly added
 * constant stops compiling until it is mapped here.
 */
@file:JvmName("ClosureTypeKt")

package com.zallador.a3pos.enums

import android.content.Context

import com.zallador.a3pos.R

fun ClosureType.getText(context: Context): String {
	return when (this) {
		ClosureType.DAILY_CLOSURE -> context.getString(R.string.closures_fiscal)
		ClosureType.CASHIERS_CLOSURE -> context.getString(R.string.closures_cashier)
		ClosureType.SUBTOTAL_CLOSURE -> context.getString(R.string.closures_xreport)
		ClosureType.INTERVAL_CLOSURE -> context.getString(R.string.closures_interval)
		ClosureType.COIN_REPORT -> context.getString(R.string.drawer_coin_report)
		ClosureType.PLU_CLOSURE -> context.getString(R.string.closures_plu)
	}
}
