/*
 * Builds the ClosureData snapshot used for closures and for reading the cash drawer amount, and
 * reports whether unclosed documents remain. Dependencies come from the Hilt singleton graph
 * through FinanceStatusUtilEntryPoint, so callers only pass a Context. getClosureData gathers the
 * data on the IO dispatcher and hands it to the ClosureData constructor, and the cash drawer
 * helpers request a reduced snapshot.
 */
package com.zallador.a3pos.utils

import android.content.Context
import com.zallador.a3pos.closures.ClosureData
import dagger.hilt.android.EntryPointAccessors
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object FinanceStatusUtil {

    /**
     * Blocks the calling thread until the suspend version returns; the database work inside still
     * switches to the IO dispatcher.
     */
    @JvmStatic
    fun getBlockingCashDrawerAmount(context: Context) = runBlocking {
        getCashDrawerAmount(context)
    }

    /**
     * Passes fullClosureInfo = false, so the native communicator is not queried and no automatic
     * withdrawal options are loaded for this snapshot.
     */
    suspend fun getCashDrawerAmount(context: Context): BigDecimal = getClosureData(context, isZReport = false, fullClosureInfo = false).cashDrawer

    suspend fun getClosureData(context: Context, isZReport: Boolean, fullClosureInfo: Boolean = true, isForceOldVatRatesForDailyClosure: Boolean = false): ClosureData {
        val entryPoint = EntryPointAccessors.fromApplication(context, FinanceStatusUtilEntryPoint::class.java)
        return withContext(Dispatchers.IO) {
            // When drawer accumulation is switched off in remote settings, no previous drawer
            // items are carried into the closure.
            val drawerItems = if (entryPoint.remoteSettingsRepository.drawerAccumulationEnabled) {
                entryPoint.drawerManager.getLastDrawerItems()
            } else {
                emptyList()
            }
            val receipts = DBUtils.getReceiptsRequiresClosureFromDB(context)
            val financialOperations = entryPoint.getFinishedFinancialOperationsBeforeClosureUseCase()
            val invoices = entryPoint.getFinishedInvoicesBeforeClosureUseCase()
            // The forced flag selects the fixed older VAT list; otherwise rates are those valid at
            // the current moment.
            val vatRates = if (isForceOldVatRatesForDailyClosure) {
                entryPoint.vatRepository.getOldSkVatListBefore2025()
            } else {
                entryPoint.vatRepository.getVatListByValidityDate(Date())
            }
            val spManager = SPManager(context)
            val uuidProvider = entryPoint.uuidProvider
            val isCashRefundAllowed = DBUtils.isCashRefundAllowedForPaymentTypeId(context, 3)
            val automaticDrawerWithdrawalOptions = if (fullClosureInfo) {
                entryPoint.remoteSettingsRepository.automaticDrawerWithdrawalEnabled
            } else {
                emptySet()
            }
            // The value is -1 when reduced info is requested, when there is no last document info
            // or fiscal day number, or when it does not parse as an Int. For example, "12" becomes
            // 12 and "12a" becomes -1.
            val lastFiscalDayNumber = if (!fullClosureInfo) {
                -1 // unavailable data
            } else {
                with(ManagerDataUtil) { entryPoint.nativeCommunicator.getLastDocInfo() }?.fiscalDayNumber?.toIntOrNull() ?: -1
            }
            ClosureData(
                spManager,
                uuidProvider,
                isZReport,
                isCashRefundAllowed,
                vatRates,
                financialOperations,
                receipts,
                invoices,
                automaticDrawerWithdrawalOptions,
                drawerItems,
                lastFiscalDayNumber
            )
        }
    }

    /**
     * Returns dateCreated of the last entry in the list of receipts awaiting closure, or the
     * current time when none is pending; unlike getClosureData it reads the database on the
     * calling thread.
     */
    fun getLastClosureDocumentDate(context: Context): Date {
        val reports = DBUtils.getReceiptsRequiresClosureFromDB(context)
        return if (reports.isNotEmpty()) {
            reports[reports.size - 1].dateCreated
        } else {
            Date()
        }
    }

    /**
     * @return true if there is at least one document or financial operation in database which wasn't
     * put into closure
     */
    @JvmStatic
    fun isFiscalDayOpened(context: Context): Boolean {
        val receipts = DBUtils.getReceiptsRequiresClosureFromDB(context)
        val financialOperations = DBUtils.getFinancialOperationsFromDB(context)
        val invoices = DBUtils.getInvoicesFromDB(context)
        return receipts.isNotEmpty()
                || financialOperations.isNotEmpty()
                || invoices.isNotEmpty()
    }
}
