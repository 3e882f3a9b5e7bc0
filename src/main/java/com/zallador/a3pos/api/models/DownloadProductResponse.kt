/*
 * Describes a product download reply: a list of products plus optional values for the next
 * request, with each product carrying its own barcodes, prices, paired articles and sets. JSON
 * keys map to properties through SerializedName, so a renamed property keeps its short wire key.
 * Only getPheValueAsBigDecimal holds logic: it turns the textual pheValue into a decimal and logs
 * the parse error when that fails.
 */
package com.zallador.a3pos.api.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * None of these properties has a SerializedName, so the JSON keys must match the property names
 * exactly.
 */
data class DownloadProductResponse(
    val products: List<Product>,
    val newLastArticlesListId: Long?,
    val newTimeStamp: String?
) {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a
     * deserializer that uses it keeps these defaults for keys missing from the JSON. Quantities
     * such as amount stay strings and are not parsed here. Inside this class the name Set resolves
     * to the nested Set class, not kotlin.collections.Set, so setList holds those objects.
     */
    data class Product(
        @SerializedName("a")
        val isActive: Boolean = false,
        @SerializedName("id")
        val portalId: Int? = null,
        @SerializedName("art")
        val plu: String? = null,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("sname")
        val shortName: String = "",
        @SerializedName("cat")
        val isFavorite: Boolean = false,
        @SerializedName("pntord")
        val isPrintOrderEnabled: Boolean = false,
        @SerializedName("pntordid")
        val printOrderPrinterId: Long? = null,
        @SerializedName("grpnr")
        val categoryId: Int? = null,
        @SerializedName("txt1")
        val txt1: String? = null,
        @SerializedName("txt2")
        val txt2: String? = null,
        @SerializedName("txt3")
        val txt3: String? = null,
        @SerializedName("sne")
        val requireSn: Boolean = false,
        @SerializedName("snm")
        val serialNumberMask: String? = null,
        @SerializedName("pheval")
        val pheValue: String? = null,
        @SerializedName("muid")
        val unitId: Int? = null,
        @SerializedName("vatid")
        val vatIndex: Int = 0,
        @SerializedName("vatid2")
        val vatIndex2: Int? = null,
        @SerializedName("pq")
        val amount: String = "1",
        @SerializedName("catodr")
        val catOrder: Int = 999,
        @SerializedName("vf")
        val validSince: String = "2010-01-01T00:00:00",
        @SerializedName("vt")
        val validTill: String = "2099-12-31T23:59:59",
        @SerializedName("typenr")
        val typeIndex: Int? = null,
        @SerializedName("txtcl1")
        val textCodeList1Id: Int? = null,
        @SerializedName("bcds")
        val eanList: List<EAN> = emptyList(), // barcody
        @SerializedName("prcs")
        val priceList: List<Price> = emptyList(), // ceny clenene podla EAN-u
        @SerializedName("paired")
        val pairedList: List<Paired> = emptyList(), // sparovane artikle
        @SerializedName("set")
        val setList: List<Set> = emptyList(), // artikle v sadach
        @SerializedName("docitmpnt")
        val includeChildProductsFlag: Int? = null
    ) {
        // Declared in the class body, so it is not part of equals, hashCode, copy or toString, and
        // it is created only when a parse error first needs logging.
        private val log by lazy { Logging(Product::class.java.simpleName) }

        // Here isActive defaults to true, while Product.isActive defaults to false.
        data class EAN(
            @SerializedName("a")
            val isActive: Boolean = true,
            @SerializedName("ean")
            val ean: String? = null,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("muid")
            val unitId: Int? = null,
            @SerializedName("pq")
            val amount: String? = null,
            @SerializedName("sne")
            val requireSn: Boolean? = null,
            @SerializedName("snm")
            val serialNumberMask: String? = null,
            @SerializedName("o")
            val catOrder: Int? = null,
        )

        /**
         * Parses pheValue as a decimal, accepting a comma as the decimal separator.
         * Returns null when the value is missing, blank or not a number.
         */
        fun getPheValueAsBigDecimal(): BigDecimal? {
            /**
             * A null, empty or whitespace-only value skips parsing and falls through to the null
             * return.
             */
            this.pheValue?.takeIf { it.isNotBlank() }?.let {
                try {
                    // Only commas are replaced, so "1,5" becomes "1.5" and yields 1.5, but
                    // "1.000,5" becomes "1.000.5" and fails.
                    val pheValueString = it.replace(',', '.')
                    return BigDecimal(pheValueString)
                } catch (e: Throwable) {
                    // Any Throwable is caught, so text such as "abc" only logs the error and then
                    // returns null.
                    log { Event.Error.Verbose(e) }
                }
            }
            /**
             * Reached both for a missing or blank value and after a caught parse error.
             */
            return null
        }

        // The price stays a string; nothing here parses or checks its value.
        data class Price(
            @SerializedName("ean")
            val ean: String? = null,
            @SerializedName("pcid")
            val codeId: Int? = null,
            @SerializedName("piv")
            val value: String? = null,
            @SerializedName("opiv")
            val originalValue: String? = null,
            @SerializedName("nto")
            val isNetto: Boolean = false,
        )

        // Only the paired article's code is stored, not a link to another Product.
        data class Paired(
            @SerializedName("art")
            val plu: String? = null
        )

        // Both levelOrder and name have defaults, so a set missing those keys gets 0 and an empty
        // name.
        data class Set(
            @SerializedName("lvl")
            val levelOrder: Int = 0,
            @SerializedName("name")
            val name: String = "",
            @SerializedName("itms")
            val items: List<Item> = emptyList()
        ) {
            /**
             * articleGroupNumber defaults to -1 and quantity to "1" when the keys are missing.
             */
            data class Item(
                @SerializedName("art")
                val plu: String? = null,
                @SerializedName("grpnr")
                val articleGroupNumber: Int = -1,
                @SerializedName("qty")
                val quantity: String = "1",
            )
        }
    }
}
