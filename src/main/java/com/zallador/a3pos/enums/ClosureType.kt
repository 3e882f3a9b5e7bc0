package com.zallador.a3pos.enums

/**
 * Display labels for each entry come from getText in ClosureTypeKt.
 */
enum class ClosureType {
	DAILY_CLOSURE,//Denná uzávierka
	CASHIERS_CLOSURE,//Pokladničná uzávierka
	SUBTOTAL_CLOSURE,//X Uzávierka
	INTERVAL_CLOSURE,//Intervalová uzávierka
	COIN_REPORT,//Mincový report
	PLU_CLOSURE//PLU Report
}
