/*
 * Exact, case-sensitive match on abbreviations: "kg" is true, "KG" false.
 */
@file:JvmName("WeightUnitKt")

package com.zallador.a3pos.enums

fun String.isWeightUnit(): Boolean {
	return WeightUnit.values().any { it.value == this }
}
