/*
 * Converts the drawer accumulation flag to and from radio button ids as inverse extension
 * functions for two-way data binding; false selects per-closure calculation and true selects
 * accumulation.
 */
package com.zallador.a3pos.fragments.settings.closure

import androidx.databinding.InverseMethod
import com.zallador.a3pos.R

object DrawerAccumulationConvertor {

	@JvmStatic
	@InverseMethod("toDrawerAccumulationEnabled")
	fun Boolean.toButtonId(): Int {
		val button = when (this) {
			false -> R.id.radioButtonCalculateDrawerForEachClosure
			true -> R.id.radioButtonCumulateDrawerForEachClosure
		}
		return button
	}

	@JvmStatic
	fun Int.toDrawerAccumulationEnabled(): Boolean {
		// An unknown id throws IllegalArgumentException naming the id.
		val drawerAccumulationEnabled = when (this) {
			R.id.radioButtonCalculateDrawerForEachClosure -> false
			R.id.radioButtonCumulateDrawerForEachClosure -> true
			else -> throw IllegalArgumentException("Unknown buttonResId=$this")
		}
		return drawerAccumulationEnabled
	}
}
