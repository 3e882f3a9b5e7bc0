/*
 * Holds one stock record read through Gson, mapping short JSON keys such as art, chr1 to chr3 and
 * ss onto readable field names, with the stock level stored as a Double.
 */
package com.zallador.a3pos.api.models

import com.google.gson.annotations.SerializedName

data class ArticleStockStatus(
    @SerializedName("art")
    val article: String,
    @SerializedName("chr1")
    val characteristic1: String,
    @SerializedName("chr2")
    val characteristic2: String,
    @SerializedName("chr3")
    val characteristic3: String,
    @SerializedName("ean")
    val ean: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("store")
    val store: Int,
    @SerializedName("sname")
    val storeName: String,
    @SerializedName("ss")
    val stockStatus: Double
)
