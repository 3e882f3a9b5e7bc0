package com.zallador.a3pos.db.documentflags

/**
 * No confirmation is 0, so an Int field left at zero means quantity is not confirmed.
 */
object ItemsQuantityConfirmationFlagValues {
	const val WITHOUT_CONFIRMATION = 0 // Положи количество
	const val CONFIRMATION_REQUIRED = 1 // Подтверди количество
}
