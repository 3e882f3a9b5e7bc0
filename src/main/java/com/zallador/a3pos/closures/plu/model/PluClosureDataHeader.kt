/*
 * Holds a category's name with its total amount and total sum, all as display strings.
 */
package com.zallador.a3pos.closures.plu.model

data class PluClosureDataHeader(
    val categoryName: String,
    val totalAmount: String,
    val totalSum: String
)
