/*
 * Declares the central bill store: creating empty, cancellation, financial-operation and invoice
 * bills, each returning the new Bill.Id; editing discounts, rounding and notes; locking bills to a
 * device; parking bills at tables; and reading bills as Flows, one-shot lists or paged streams.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.common.price.domain.model.Discount

interface BillRepository {

    suspend fun updateBill(bill: Bill)

    suspend fun createEmptyBill(
        userId: Long,
        billType: BillType
    ): Bill.Id

    /**
     * Takes the whole original Bill rather than its Id, plus the user creating the cancellation.
     */
    suspend fun createCancellationBill(
        originalBill: Bill,
        userId: Long
    ): Bill.Id

    /**
     * Only userId, type, uuid, totalSum and fiscalData are needed with a value; reference may be
     * null, and pairingUid and reason default to null.
     */
    suspend fun createFinancialOperation(
        userId: Long,
        type: BillType,
        uuid: String,
        totalSum: Double,
        fiscalData: Bill.FiscalData,
        reference: String?,
        pairingUid: String? = null,
        reason: String? = null
    ): Bill.Id

    suspend fun createInvoice(
        userId: Long,
        billType: BillType,
        reference: String,
        pairingUid: String? = null
    ): Bill.Id

    fun getBillById(billId: Bill.Id): Flow<Bill?>

    suspend fun getOldestProcessedAtUtc(
        closureId: Long,
        status: Bill.Status
    ): Instant?

    fun getUnsentBills(): Flow<List<Bill>>

    fun countOfUnsentBills(): Flow<Long>

    fun getBillsBetweenDates(since: Instant, till: Instant): Flow<List<Bill>>

    suspend fun getBillsForClosureDataAsc(closureId: Long): List<Bill>

    suspend fun addDiscount(billId: Bill.Id, discount: Discount)

    suspend fun removeDiscount(billId: Bill.Id)

    suspend fun setRounding(billId: Bill.Id, rounding: Double?)

    /**
     * This is not suspend, unlike lockBill and unlockBill, so it can be called outside a
     * coroutine.
     */
    fun isBillLocked(billId: Bill.Id): Boolean

    fun getLockingDeviceId(billId: Bill.Id): String?

    suspend fun lockBill(billId: Bill.Id, deviceId: String): Boolean

    suspend fun unlockBill(billId: Bill.Id)

    /**
     * parkedId, tableId and name are all nullable, so a bill can be parked without a table or a
     * name.
     */
    suspend fun parkBill(
        billId: Bill.Id,
        parkedId: String?,
        tableId: Table.Id?,
        name: String?
    )

    suspend fun unparkBill(billId: Bill.Id)

    fun getOpenTabs(): Flow<GetOpenTabsStatus>

    fun getParkedBillsBasicInfo(): Flow<GetParkedBillsBasicInfoStatus>

    fun getParkedBills(): Flow<List<Bill>>

    /**
     * The completed-bill and invoice paged reads take a page size and a keyword, while the deposit
     * and withdrawal read takes only a page size.
     */
    fun getPagedCompletedBillsFlow(pageSize: Int, keyword: String): Flow<PagingData<CompletedBill>>

    fun getPagedInvoicesFlow(pageSize: Int, keyword: String): Flow<PagingData<CompletedBill>>

    fun getPagedDepositsAndWithdrawalsFlow(pageSize: Int): Flow<PagingData<DepositAndWithdrawalCompletedBill>>

    suspend fun deleteFullBill(billId: Bill.Id)

    suspend fun addBillNote(billId: Bill.Id, note: String)

    /**
     * Returns one Boolean for the whole bill rather than a result per item.
     */
    suspend fun hasAllBillItemsCancelled(billId: Bill.Id): Boolean

    suspend fun forbidCancellationFullBill(billId: Bill.Id)

}
