/*
 * Rebuilds the local order-note and product tables from lists of incoming note and PLU models,
 * with both methods getting their DAOs from DBHelper.getInstance(context). Each method first
 * removes existing data and then inserts new rows inside one ORMLite batch task. Products are also
 * linked to a unit, which is looked up by name or created, and to a category, which is created
 * once for each distinct product group seen in the call. A failure on a single row is logged and
 * skipped, while any other exception ends the method and is logged, not rethrown.
 */
package com.zallador.a3pos.utils

import android.content.Context
import com.zallador.a3pos.communication.oberon.model.OberonNoteModel
import com.zallador.a3pos.communication.oberon.model.OberonPluModel
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ProductCategory
import com.zallador.a3pos.db.ProductOrderNote
import com.j256.ormlite.table.TableUtils
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import java.math.BigDecimal
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Hashtable
import java.util.concurrent.Callable

object OberonDBUtils {
    private val log by lazy { Logging(OberonDBUtils::class.java.simpleName) }

    /**
     * Ids are given 1..n in list order, whatever ids the rows had before. A failed create is
     * logged and the loop goes on, so with three notes where the second fails, only ids 1 and 3
     * are stored. An empty list inserts nothing.
     */
    fun saveNotesToDb(
        context: Context,
        oberonNotes: List<OberonNoteModel>,
    ) {
        try {
            val notesDao = DBHelper.getInstance(context).getDao(ProductOrderNote::class.java)
            // Called before numbering restarts at 1, because the fresh ids would collide with any
            // note rows left in place.
            DBUtils.deleteOrderNotes(context)
            // ORMLite runs the callable as one batch and may turn off auto-commit so that all
            // inserts are committed together.
            notesDao.callBatchTasks(Callable {
                var noteNumber = 1
                for (oberonNote in oberonNotes) {
                    val note = ProductOrderNote()
                    note.name = oberonNote.name
                    note.sortNumber = oberonNote.sortNumber
                    note.id = noteNumber++
                    try {
                        notesDao.create(note)
                    } catch (e: SQLException) {
                        log { Event.Error.Verbose(e) }
                    }
                }
                null
            })
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    /**
     * Each PLU becomes one Product that is marked as a favorite, priced with VAT, valid from the
     * epoch to the end of 2099, and linked to a unit and an optional category.
     */
    fun savePLUsToDb(
        context: Context,
        oberonPLUs: List<OberonPluModel>
    ) {
        try {
            // ORMLite deletes every Product row before the inserts, so the table ends up holding
            // only the PLUs from this call.
            TableUtils.clearTable(DBHelper.getInstance(context).connectionSource, Product::class.java)
            val plusDao = DBHelper.getInstance(context).getDao(Product::class.java)
            val unitDao = DBHelper.getInstance(context).getDao(com.zallador.a3pos.db.Unit::class.java)
            val categoryDao = DBHelper.getInstance(context).getDao(ProductCategory::class.java)
            // Holds only the categories created during this call, keyed by group name. Existing
            // category rows are never queried. Hashtable rejects null keys, so a null group would
            // throw and fall to the catch that clears the category.
            val cachedCategories = Hashtable<String, ProductCategory>()
            val productList: MutableList<Product> = ArrayList()
            DBUtils.deleteProductGroups(context)

            plusDao.callBatchTasks(Callable {
                for (oberonPLU in oberonPLUs) {
                    val product = Product()
                    product.plu = oberonPLU.number
                    if (oberonPLU.ean == null) {
                        product.ean = null
                    } else {
                        product.ean = oberonPLU.ean
                    }
                    product.name = oberonPLU.name
                    product.stockID = oberonPLU.idNum_Stock
                    product.stockPluNumber = oberonPLU.idNum
                    product.printOrderEnabled = false
                    product.isFavorite = true
                    product.shortPluNumber = oberonPLU.cashRegisterCode
                    val dateSince = Date(0)
                    val dateTill: Date
                    // The end date is parsed in the device's default time zone, and if parsing
                    // fails, validTill is left unset.
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    product.validSince = dateSince
                    try {
                        dateTill = dateFormatter.parse("2099-12-31T23:59:59")
                        product.validTill = dateTill
                    } catch (e: Exception) {
                    }
                    // HALF_UP at scale 2 turns a price such as 3.456 into 3.46, and 2.5 into 2.50.
                    product.price = BigDecimal(oberonPLU.priceWithVAT).setScale(2, BigDecimal.ROUND_HALF_UP)
                    product.isNetto = false
                    var unit: com.zallador.a3pos.db.Unit? = null
                    var errorOccurred = false
                    // CHECK IF UNIT IS AVAILABLE
                    try {
                        // One query runs per PLU, and if several units share the name, the first
                        // one returned is used.
                        val units = unitDao.queryForEq("name", oberonPLU.unit)
                        if (units.size == 0) {
                            unit = com.zallador.a3pos.db.Unit()
                            // The new id is the row count plus one, so with 4 units stored the new
                            // unit gets id 5.
                            unit.setId(unitDao.countOf().toInt() + 1);
                            unit.decimalDigits = 0
                            unit.defaultValue = 1
                            unit.setName(oberonPLU.unit);
                            unitDao.create(unit)
                        } else {
                            unit = units[0]
                        }
                    } catch (e: Exception) {
                        try {
                            log { Event.Error.Verbose(e) }
                        } catch (e1: Exception) {
                            errorOccurred = true
                        }
                    }
                    // errorOccurred becomes true only if the logging call itself throws. Otherwise
                    // the product goes on to the category step with whatever unit holds.
                    if (errorOccurred) {
                        product.unit = null
                    } else {
                        // CHECK IF PRODUCT CATEGORY EXISTS, CREATE IF NOT
                        try {
                            // A product with an empty group gets no category assigned here.
                            if (oberonPLU.productGroup != "") {
                                var category = cachedCategories[oberonPLU.productGroup]
                                if (category == null) {
                                    category = ProductCategory()
                                    // Both values come from a fresh count, so with 2 categories
                                    // already stored the new one gets groupNumber 3 and id 3.
                                    category.groupNumber = categoryDao.countOf().toInt() + 1
                                    category.id = categoryDao.countOf().toInt() + 1
                                    category.name = oberonPLU.productGroup
                                    cachedCategories[oberonPLU.productGroup] = category
                                    categoryDao.create(category)
                                }
                                product.category = category
                            }
                        } catch (e: Exception) {
                            product.category = null
                        }
                        // SET AVAILABLE OR CREATED UNIT
                        try {
                            product.unit = unit
                        } catch (e: Exception) {
                            product.unit = null
                        }
                    }
                    product.vatIndex = oberonPLU.vatIndex
                    product.defaultAmount = BigDecimal.ONE
                    product.catOrder = 999
                    productList.add(product)
                    try {
                        plusDao.create(product)
                    } catch (e: SQLException) {
                        log { Event.Error.Verbose(e) }
                    }
                }
                null
            })
        } catch (e: Exception) {
            // Failures in clearTable, getDao or the batch are only logged, so the caller cannot
            // tell that the import stopped.
            log { Event.Error.Verbose(e) }
        }
    }
}
