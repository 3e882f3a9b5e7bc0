/*
 * Pairs an article string with a stock status string for one cell.
 */
package com.zallador.a3pos.common.storestatus.model

data class ArticleStockStatusCell(
    val article: String,
    val stockStatus: String
)
