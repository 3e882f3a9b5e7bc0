/*
 * Holds one body row's PLU text, total price, name and amount, all as display strings.
 */
package com.zallador.a3pos.closures.plu.model

data class PluClosureDataBody(
        val pluText: String,
        val totalPluPrice: String,
        val name: String,
        val amount: String
)
