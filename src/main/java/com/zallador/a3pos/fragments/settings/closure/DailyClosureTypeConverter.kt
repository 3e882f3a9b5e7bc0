/*
 * Converts between closure types and radio button ids for two-way data binding, with toButtonId
 * and toDailyClosureType declared as inverses of each other.
 */
package com.zallador.a3pos.fragments.settings.closure

import androidx.databinding.InverseMethod
import com.zallador.a3pos.R

object DailyClosureTypeConverter {

	@JvmStatic
	@InverseMethod("toDailyClosureType")
	fun toButtonId(
		dailyClosureType: DailyClosureType
	) = when (dailyClosureType) {
		DailyClosureType.REQUIRED -> R.id.radioClosureRequired
		DailyClosureType.AUTOMATIC -> R.id.radioClosureAutomatic
		DailyClosureType.NOT_REQUIRED -> R.id.radioClosureNotRequired
	}

	/**
	 * Any id other than the three radio buttons, including the -1 a RadioGroup reports with
	 * nothing checked, throws IllegalArgumentException.
	 */
	@JvmStatic
	fun toDailyClosureType(
		buttonResId: Int
	) = when (buttonResId) {
		R.id.radioClosureRequired -> DailyClosureType.REQUIRED
		R.id.radioClosureAutomatic -> DailyClosureType.AUTOMATIC
		R.id.radioClosureNotRequired -> DailyClosureType.NOT_REQUIRED
		else -> throw IllegalArgumentException("Unknown buttonResId")
	}
}
