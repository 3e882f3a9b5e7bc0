/*
 * Bundles one grid's row headers, column headers and rows of cells together.
 */
package com.zallador.a3pos.common.storestatus.model

data class AdapterModel(
    val rowHeaders: List<ArticleStockStatusRowHeader>,
    val columnHeaders: List<ArticleStockStatusColumnHeader>,
    val cells: List<List<ArticleStockStatusCell>>,
)
