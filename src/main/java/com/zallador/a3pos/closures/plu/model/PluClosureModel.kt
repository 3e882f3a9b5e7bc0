/*
 * Holds one PLU entry by category, with price and amount kept as BigDecimal values.
 */
package com.zallador.a3pos.closures.plu.model

import java.math.BigDecimal

data class PluClosureModel(
        val category: String,
        val plu: String,
        val price: BigDecimal,
        val name: String,
        val amount: BigDecimal
)
