/*
 * Holds an EAN string and three characteristic strings for one column header.
 */
package com.zallador.a3pos.common.storestatus.model

data class ArticleStockStatusColumnHeader(
    val ean: String,
    val characteristic1: String,
    val characteristic2: String,
    val characteristic3: String,
)
