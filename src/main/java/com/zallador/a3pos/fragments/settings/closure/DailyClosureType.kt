/*
 * Daily closure modes with integer codes; fromValue finds a mode by its code, so 2 gives
 * AUTOMATIC, and an unknown code throws IllegalStateException.
 */
package com.zallador.a3pos.fragments.settings.closure

enum class DailyClosureType(val value: Int) {
	NOT_REQUIRED(0),
	REQUIRED(1),
	AUTOMATIC(2);

	companion object {

		@JvmStatic
		fun fromValue(inputValue: Int): DailyClosureType {
			return values().firstOrNull { dailyClosureType ->
				dailyClosureType.value == inputValue
			} ?: throw IllegalStateException("Unknown daily closure type=$inputValue")
		}
	}
}
