/*
 * Reads VAT rate rows through an ORMLite DAO and answers questions about which rates apply on a
 * given date. Date queries select rows whose validFrom is at or before the date and whose validTo
 * is at or after it. The index, list-comparison and change-detection methods build on those
 * queries plus in-memory comparisons. A SQLException in any query is logged and returned as null
 * or an empty list, so callers see "no data" instead of an error.
 */
package sk.aldatra.database.vat.data

import com.zallador.a3pos.db.DBHelper
import com.j256.ormlite.dao.Dao
import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.SQLException
import java.util.Calendar
import java.util.Date
import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.database.receipt.domain.model.VatComparable
import sk.aldatra.database.vat.domain.VatRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class VatRepositoryImpl(
    dbHelper: DBHelper,
) : VatRepository {

    private val log by lazy { Logging("VatRepositoryImpl") }

    /**
     * The DAO is fetched on first use, so building the repository does not touch the database.
     */
    private val vatDao: Dao<Vat, Long> by lazy { dbHelper.getDao(Vat::class.java) }

    override fun getVatByIndexAndDate(index: Int, date: Date): Vat? {
        return try {
            log { Event.Info.All("getVatByIndexAndDate: index=$index, date=$date") }
            // If several rows with this index cover the date, queryForFirst returns only one of
            // them, and no ordering is set to decide which.
            vatDao.queryBuilder()
                .where()
                .eq("index", index)
                .and()
                .le("validFrom", date)
                .and()
                .ge("validTo", date)
                .queryForFirst()
        } catch (e: SQLException) {
            log { Event.Error.Verbose(e) }
            null
        }
    }

    override fun getValidVatList(): List<Vat> {
        return try {
            // The current time is read once, so both bounds are checked against the same instant.
            val today = Date()
            log { Event.Info.All("getValidVatList: today=$today") }
            vatDao.queryBuilder()
                .where()
                .le("validFrom", today)
                .and()
                .ge("validTo", today)
                .query()
        } catch (e: SQLException) {
            log { Event.Error.Verbose(e) }
            emptyList()
        }
    }

    override fun getVatListByValidityDate(date: Date): List<Vat> {
        return try {
            log { Event.Info.All("getVatListByValidityDate: date=$date") }
            vatDao.queryBuilder()
                .where()
                .le("validFrom", date)
                .and()
                .ge("validTo", date)
                .query()
        } catch (e: SQLException) {
            log { Event.Error.Verbose(e) }
            emptyList()
        }
    }

    override fun getAllVatList(): List<Vat> {
        return try {
            log { Event.Info.All("getAllVatList()") }
            vatDao.queryForAll()
        } catch (e: SQLException) {
            log { Event.Error.Verbose(e) }
            emptyList()
        }
    }

    /**
     * Keeps the index when no row for it covers usedAtDate, or when that row is still valid today.
     * Otherwise it switches to a currently valid VAT with the same rate. Example: index 2 at 10%
     * has expired and index 6 at 10% is active, so the result is 6; with no such match, 2 is
     * returned.
     */
    override fun getValidVatIndexAtDate(vatIndex: Int, usedAtDate: Date): Int {
        log { Event.Info.All("getValidVatIndexAtDate: vatIndex=$vatIndex, usedAtDate=$usedAtDate") }

        val vatAtDate = getVatByIndexAndDate(vatIndex, usedAtDate)
        if (vatAtDate == null) {
            return vatIndex
        }

        val result = if (vatAtDate.isValidToday) {
            vatIndex
        } else {
            // The original VAT rate is no longer valid - check if we have an active VAT
            // with the same rate and replace the index
            findSameRateInValidVatList(vatAtDate)?.index ?: vatIndex
        }

        log { Event.Info.All("getValidVatIndexAtDate: result=$result") }

        return result
    }

    override fun areVatListIdentical(newVatList: List<VatComparable>): Boolean {
        log { Event.Info.All("areVatListIdentical: newVatList size = ${newVatList.size}") }

        // Rows are compared by position, in whatever order the query returns them.
        val currentValidVatList = getValidVatList()
        val result = areVatListsIdentical(currentValidVatList, newVatList)

        log { Event.Info.All("areVatListIdentical: result=$result") }
        return result
    }


    override fun hasActiveVatChanges(newVatList: List<Vat>): Boolean {
        log { Event.Info.All("hasActiveVatChanges(): newVatList size = ${newVatList.size}") }

        val currentSavedVatList = getAllVatList()
        log { Event.Info.All("hasActiveVatChanges(): currentSavedVatList size = ${currentSavedVatList.size}") }

        // If the database has no VAT data yet, ignore this change.
        if (currentSavedVatList.isEmpty()) {
            return false
        }

        val today = Date()

        // A row with the same index and an identical validity window is preferred; in that case
        // validityChanged is false and nothing is reported. Otherwise the first stored row with
        // the same index is used.
        newVatList.forEach { newVat ->
            val correspondingCurrentVat = currentSavedVatList.firstOrNull { it.index == newVat.index && it.validFrom == newVat.validFrom && it.validTo == newVat.validTo }
                ?: currentSavedVatList.firstOrNull { it.index == newVat.index }

            if (correspondingCurrentVat != null) {
                // VAT index already exists in the database
                val validityChanged = correspondingCurrentVat.validFrom != newVat.validFrom || correspondingCurrentVat.validTo != newVat.validTo

                if (validityChanged) {
                    // Reports a change only when the new VAT is valid today and either the stored
                    // one is not valid today or the rates differ. Example: stored index 1 at 20%
                    // ended yesterday, new index 1 at 23% started yesterday, so this returns true.
                    if (!isValidByDate(correspondingCurrentVat, today) || !isValidByDate(newVat, today) || correspondingCurrentVat.rate != newVat.rate) {
                        if (isValidByDate(newVat, today)) {
                            log { Event.Info.All("hasActiveVatChanges(): Active VAT change detected for index=${newVat.index}, rate=${newVat.rate}") }
                            return true
                        }
                    }
                }
            } else {
                // A new VAT index that is currently valid has appeared.
                if (isValidByDate(newVat, today)) {
                    log { Event.Info.All("hasActiveVatChanges(): New active VAT detected: index=${newVat.index}, rate=${newVat.rate}") }
                    return true
                }
            }
        }
        log { Event.Info.All("hasActiveVatChanges(): no active changes detected") }
        return false
    }

    /**
     * Returns null when no row for the index covers the current moment.
     */
    override fun getValidVatRateByIndex(vatIndex: Int): BigDecimal? {
        log { Event.Info.All("getValidVatRateByIndex: vatIndex=$vatIndex") }

        val vat = getVatByIndexAndDate(vatIndex, Date()) ?: return null

        log { Event.Info.All("getValidVatRateByIndex: rate=${vat.rate}") }

        return vat.rate
    }

    /**
     * Builds five rows in memory without saving them; they all share one open-ended validity
     * window.
     */
    override fun getOldSkVatListBefore2025(): List<Vat> {
        val validFrom = Calendar.getInstance()
        val validTo = Calendar.getInstance()

        // Calendar.set does not touch the millisecond field, so both bounds keep the milliseconds
        // of the current time.
        validFrom.set(1900, Calendar.JANUARY, 1, 0, 0, 0)
        validTo.set(2999, Calendar.DECEMBER, 31, 12, 59, 59)

        return listOf(
            Vat(1, BigDecimal("20"), validFrom.time, validTo.time, "A"),
            Vat(2, BigDecimal("10"), validFrom.time, validTo.time, "B"),
            Vat(3, BigDecimal("0"), validFrom.time, validTo.time, "C"),
            Vat(4, BigDecimal("0"), validFrom.time, validTo.time, "D"),
            Vat(5, BigDecimal("0"), validFrom.time, validTo.time, "E"),
        )
    }

    // ----------------------------------------------------------------------------------
    // Helper methods

    private fun isValidByDate(vat: Vat, date: Date = Date()): Boolean {
        // Both bounds are strict, and a null bound counts as invalid: a row whose validFrom equals
        // the date is not valid here, although the inclusive queries above would return it.
        return vat.validFrom?.before(date) == true && vat.validTo?.after(date) == true
    }

    /**
     * The lists must match in size, order and index. Rates are rounded to two decimals with
     * HALF_UP before comparing, so 20 and 20.004 match, while 20.005 becomes 20.01.
     */
    private fun areVatListsIdentical(list1: List<Vat>, list2: List<VatComparable>): Boolean {
        if (list1.size != list2.size) {
            return false
        }

        val comparisonList = list1.zip(list2)

        comparisonList.forEach { (item1, item2) ->
            if ((item1.index != item2.index) || (item1.rate.setScale(2, RoundingMode.HALF_UP) != item2.rate.setScale(2, RoundingMode.HALF_UP))) {
                return false
            }
        }

        return true
    }

    /**
     * Runs a fresh query on each call. Kotlin == on BigDecimal uses equals, which is
     * scale-sensitive, so 10 and 10.00 do not match.
     */
    private fun findSameRateInValidVatList(vat: Vat): Vat? = getValidVatList().firstOrNull { it.rate == vat.rate }
}
