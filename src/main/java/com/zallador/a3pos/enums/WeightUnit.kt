/*
 * Weight units paired with their abbreviations kg, g and t.
 */
package com.zallador.a3pos.enums

enum class WeightUnit(val value: String) {
	KILOGRAM("kg"),
	GRAM("g"),
	TONNE("t");
}
