/*
 * Contract for reading VAT data: single-rate lookups by index and date, whole lists (all,
 * currently valid, old SK before 2025) and two checks on a supplied new VAT list.
 */
package sk.aldatra.database.vat.domain

import java.math.BigDecimal
import java.util.Date

import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.database.receipt.domain.model.VatComparable

interface VatRepository {

    fun getValidVatIndexAtDate(vatIndex: Int, usedAtDate: Date): Int

    fun getVatListByValidityDate(date: Date): List<Vat>

    fun getValidVatRateByIndex(vatIndex: Int): BigDecimal?

    fun getVatByIndexAndDate(index: Int, date: Date): Vat?

    fun getAllVatList(): List<Vat>

    fun getOldSkVatListBefore2025(): List<Vat>

    fun getValidVatList(): List<Vat>

    fun hasActiveVatChanges(newVatList: List<Vat>): Boolean

    fun areVatListIdentical(newVatList: List<VatComparable>): Boolean

}
