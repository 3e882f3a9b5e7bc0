/*
 * Deletes the products whose EAN and PLU both match a given product's, and separately deletes
 * article prices whose parent product no longer exists. Errors in the first delete are logged and
 * swallowed, while the second lets them propagate.
 */
package com.zallador.a3pos.db

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object DownloadProductsQueries {

    private val log by lazy { Logging(javaClass.simpleName) }

    @JvmStatic
    fun deleteProductWithMatchingDetails(db: SQLiteDatabase, product: Product) {
        // Trimming means a passed " 123 " matches a stored "123".
        val newEan = product.getEAN()?.trim()
        val newPlu = product.getPLU()?.trim()
        try {
            // EAN operators
            val eanOpLocal = operatorByValue(newEan)

            // PLU operators
            val pluOpLocal = operatorByValue(newPlu)

            db.execSQL(
                """
                    DELETE FROM products WHERE id IN (
                        SELECT p.id FROM products p
                        LEFT JOIN articlePrices ap ON p.id = ap.parentProductId
                        WHERE p.EAN $eanOpLocal ? AND p.PLU $pluOpLocal ?
                    )
                    """,
                arrayOf(newEan, newPlu)
            )
        } catch (ex: Exception) {
            log { Event.Error.Critical(ex) }
        }
    }

    /**
     * In SQL, "= ?" bound to null never matches, so a null value switches to "IS ?". For example,
     * EAN null and PLU "77" gives "p.EAN IS ? AND p.PLU = ?".
     */
    private fun operatorByValue(value: String?) =
        if (value != null) "=" else "IS"

    @JvmStatic
    fun deleteUnusedArticlePrices(db: SQLiteDatabase) {
        // Rows with a NULL parentProductId are kept, because NOT IN yields NULL for them.
        db.execSQL(
            "DELETE " +
                    "FROM articlePrices " +
                    "WHERE parentProductId " +
                    "NOT IN (SELECT id FROM products)",
        )
    }
}
