/*
 * Builds the lists of payment types a screen may offer, read through ORMLite from rows that have
 * no category. Every getFilteredPaymentTypes variant starts from selectPaymentsWithoutCategory,
 * which orders rows by id and has sortPaymentTypes move id 99 behind id 2. Each variant then
 * narrows the list by the allowed ids and finally passes it through removeCardsOfflineIfNecessary,
 * which may drop id 99. The set-based variant also applies paragon and remote card-payment
 * filtering, while getAllowedPaymentTypesForReturn works on plain id arrays without touching the
 * database.
 */
package com.zallador.a3pos.utils

import android.content.Context
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import kotlin.jvm.JvmStatic
import sk.aldatra.utils.RemoteSettingsRepositoryProvider

object PaymentUtils {

    @JvmStatic
    @JvmOverloads
    @Throws(SQLException::class)
    fun getFilteredPaymentTypes(
        context: Context,
        allowedPaymentTypes: Array<Int?>? = null
    ): List<PaymentType> {
        val dao: Dao<PaymentType, Int> = DBHelper.getInstance(context).getDao(PaymentType::class.java)

        // Null entries are dropped, and an empty set from a null or empty array lets every type
        // through the filter below.
        val allowedIds = allowedPaymentTypes
            .orEmpty()
            .filterNotNull()
            .toHashSet()

        return selectPaymentsWithoutCategory(dao)
            .filter { allowedIds.isEmpty() || allowedIds.contains(it.id) }
            .let { list ->
                removeCardsOfflineIfNecessary(
                    list = list,
                    spManager = SPManager(context)
                )
            }
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun getFilteredPaymentTypes(
        context: Context,
        isParagonPayment: Boolean,
        allowedPaymentTypes: Array<Int?>?
    ): List<PaymentType> {

        // Nulls are dropped and a null array becomes an empty set, which the set overload treats
        // as allowing every id.
        val filteredIds = allowedPaymentTypes?.filterNotNull()?.toHashSet() ?: emptySet()
        return getFilteredPaymentTypes(context, isParagonPayment, filteredIds)
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun getFilteredPaymentTypes(
        context: Context,
        isParagonPayment: Boolean,
        allowedPaymentTypes: Set<Int>
    ): List<PaymentType> {
        val dao: Dao<PaymentType, Int> = DBHelper.getInstance(context).getDao(PaymentType::class.java)

        return selectPaymentsWithoutCategory(dao)
            .filter { !(isParagonPayment && it.id != 1) }
            .toMutableList()
            .also { list ->
                if (list.isNotEmpty() && list.first().id == 1) {
                    list.addAll(selectPaymentsWithoutCategory(dao, false))
                }
            }
            .let { list ->
                val isCardPaymentAllowed = RemoteSettingsRepositoryProvider.getInstance(context)
                    .cardPaymentsIsAllowed

                list
                    .filter { allowedPaymentTypes.isEmpty() || allowedPaymentTypes.contains(it.id) }
                    .filter {
                        // Card payment types are dropped only when the remote setting disallows
                        // card payments.
                        !(it.isCardPayment && !isCardPaymentAllowed)
                    }
            }.let { list ->
                removeCardsOfflineIfNecessary(
                    list = list,
                    spManager = SPManager(context)
                )
            }
    }

    /**
     * @param isReturnToCardAndVoucherEnabled is it allowed to return to card and voucher
     * @param allowedPaymentTypes the allowed payment types; null or empty allows all of them
     */
    @JvmStatic
    fun getAllowedPaymentTypesForReturn(
        isReturnToCardAndVoucherEnabled: Boolean,
        allowedPaymentTypes: Array<Int?>?
    ): Array<Int?> {
        // id 1 is always offered, the others only when returns to them are enabled;
        // the result is then restricted to the allowed payment types, if any are given
        val allPaymentType = if (isReturnToCardAndVoucherEnabled) {
            arrayOf<Int?>(
                1,
                2,
                99,
                3
            )
        } else {
            arrayOf<Int?>(1)
        }
        if (!allowedPaymentTypes.isNullOrEmpty()) {
            // The order of allPaymentType is kept, so enabled with [3, null, 1] gives [1, 3], and
            // disabled with [2] gives an empty array.
            return allPaymentType.filter(allowedPaymentTypes::contains).toTypedArray()
        }
        return allPaymentType
    }

    @Throws(SQLException::class)
    private fun selectPaymentsWithoutCategory(
        dao: Dao<PaymentType, Int>,
        withName: Boolean = true
    ): List<PaymentType> {
        val queryBuilder = dao.queryBuilder()

        // The condition ends with and(), so exactly one of the name checks below has to be added
        // to complete the where clause.
        val where = queryBuilder
            .orderBy("id", true)
            .where()
            .isNull("category_id")
            .and()

        when {
            // With withName false only nameless rows are selected, which is the case the set
            // overload appends.
            withName -> where.isNotNull("name")
            else -> where.isNull("name")
        }

        return dao
            .query(queryBuilder.prepare())
            .let(::sortPaymentTypes)
    }

    /**
     * Moves the payment type with id 99 right behind the payment type with id 2,
     * if both of them are present in the list.
     *
     * @param list the current list of payment types
     * @return the same list, reordered as described above
     */
    private fun sortPaymentTypes(list: MutableList<PaymentType>): List<PaymentType> {
        // Mutates and returns the given list; for example ids [1, 2, 3, 99] lose 99, id 2 is then
        // found at index 1, and 99 is inserted at index 2, giving [1, 2, 99, 3].
        val index = list.indexOfFirst { it.id == 99 }

        if (index == -1) return list

        if (list.any { it.id == 2 }) {
            val offlinePaymentType = list.removeAt(index)
            // Removing the element first shifts the later indices, which is why the position of id
            // 2 is looked up only afterwards.
            val targetIndex =
                list.indexOfFirst { it.id == 2 }

            list.add(targetIndex + 1, offlinePaymentType)
        }

        return list
    }

    private fun removeCardsOfflineIfNecessary(
        list: List<PaymentType>,
        spManager: SPManager
    ): List<PaymentType> {
        // Id 99 is kept only when no external payment terminal is set and FiscalProBackwardCompat
        // reports offline card support; in every other case it is filtered out.
        val excludeCardsOffline = !spManager.useExternalPaymentTerminal &&
                FiscalProBackwardCompat.isOfflineCardsSupported()
        return if (excludeCardsOffline) {
            list
        } else {
            list.filter { it.id != 99 }
        }
    }
}
