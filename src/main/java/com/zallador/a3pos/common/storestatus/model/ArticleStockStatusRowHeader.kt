/*
 * Pairs an integer store value with a store name for one row header.
 */
package com.zallador.a3pos.common.storestatus.model

data class ArticleStockStatusRowHeader(
    val store: Int,
    val storeName: String,
)
