/*
 * Serves bills by forwarding each call to a local bills data source and converting between domain
 * models and stored rows through BillEntityMapper and mapping extension functions. Write
 * operations pass ids and values straight through. Read operations return Flows that re-map every
 * emission, so callers see each new result the source emits. Open-tab queries pick the remote
 * open-tabs source or the local database each time they are collected, depending on the device
 * role in remote settings. The paged histories wrap Paging 3 Pagers built on local paging sources
 * and convert each row lazily as pages load.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.SelectBillsDesc
import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper
import sk.aldatra.kit.provider.codelists.bills.data.toBillEntity
import sk.aldatra.kit.provider.codelists.bills.data.toBillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.data.toCompletedBill
import sk.aldatra.kit.provider.codelists.bills.data.toDepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.data.toGetParkedBillsBasicInfoStatus
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.OpenTabsRemoteDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.settings.remote.data.isSecondaryDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.geD

/**
 * Keeps no state beyond its four collaborators, so any ordering or consistency between calls is up
 * to the data sources and the callers.
 */
class BillRepositoryImpl(
    private val billsLocalDataSource: BillsLocalDataSource,
    private val openTabsRemoteDataSource: OpenTabsRemoteDataSource,
    private val billEntityMapper: BillEntityMapper,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : BillRepository {
    /**
     * The empty bill is created first because setOriginalProcessedDate needs its new id. The
     * returned id is the cancellation bill's, not the original's.
     */
    override suspend fun createCancellationBill(originalBill: Bill, userId: Long): Bill.Id {
        val cancellationBillId =
            createEmptyBill(userId = userId, BillType.SaleCancellation)

        // The cancellation bill keeps the processing date of the bill it cancels
        billsLocalDataSource.setOriginalProcessedDate(
            billId = cancellationBillId,
            originallyProcessedAtUtc = originalBill.processedAtUtc
        )
        return cancellationBillId
    }

    override suspend fun createEmptyBill(userId: Long, billType: BillType): Bill.Id =
        billsLocalDataSource.createEmptyBill(userId = userId, billType = billType)

    /**
     * Passes the values through without checks: totalSum, the nullable strings and the domain
     * type, which becomes billTypeId, reach the local source exactly as given.
     */
    override suspend fun createFinancialOperation(
        userId: Long,
        type: BillType,
        uuid: String,
        totalSum: Double,
        fiscalData: Bill.FiscalData,
        reference: String?,
        pairingUid: String?,
        reason: String?,
    ): Bill.Id =
        billsLocalDataSource.insertFinancialOperation(
            userId = userId,
            billTypeId = type,
            uuid = uuid,
            totalSum = totalSum,
            fiscalData = fiscalData,
            reference = reference,
            pairingUid = pairingUid,
            reason = reason
        )

    override suspend fun createInvoice(
        userId: Long,
        billType: BillType,
        reference: String,
        pairingUid: String?
    ): Bill.Id {
        return billsLocalDataSource.insertInvoice(
            userId = userId,
            billTypeId = billType,
            reference = reference,
            pairingUid = pairingUid
        )
    }

    /**
     * The whole domain bill is converted to an entity and written, not just the fields that
     * changed.
     */
    override suspend fun updateBill(bill: Bill) {
        billsLocalDataSource.updateBill(bill.toBillEntity())
    }

    override suspend fun addBillNote(billId: Bill.Id, note: String) {
        billsLocalDataSource.addBillNote(billId, note)
    }

    override suspend fun addDiscount(billId: Bill.Id, discount: Discount) {
        billsLocalDataSource.updateDiscount(
            billId = billId,
            discount = discount
        )
    }

    override suspend fun setRounding(billId: Bill.Id, rounding: Double?) {
        billsLocalDataSource.setBillRounding(
            billId = billId,
            rounding = rounding
        )
    }

    override suspend fun removeDiscount(billId: Bill.Id) {
        billsLocalDataSource.removeDiscount(billId)
    }

    /**
     * The mapper returns a list. Only its first element is emitted, and null is emitted when the
     * mapper yields no bill for the selected rows.
     */
    override fun getBillById(billId: Bill.Id): Flow<Bill?> =
        billsLocalDataSource.selectBill(billId).map { billEntityMapper.toBills(it).firstOrNull() }

    /**
     * Each emission from the local query is re-mapped as a whole, so every change yields a fresh
     * list.
     */
    override fun getBillsBetweenDates(since: Instant, till: Instant): Flow<List<Bill>> =
        billsLocalDataSource.selectBillsBetweenDates(since, till).map { billEntityMapper.toBills(it) }

    override suspend fun deleteFullBill(billId: Bill.Id) {
        billsLocalDataSource.deleteFullBill(billId)
    }

    /**
     * The table is passed as its raw value. A null tableId stays null rather than failing.
     */
    override suspend fun parkBill(billId: Bill.Id, parkedId: String?, tableId: Table.Id?, name: String?) {
        billsLocalDataSource.parkBill(
            billId = billId,
            parkedId = parkedId,
            name = name,
            tableId = tableId?.value
        )
    }

    override suspend fun unparkBill(billId: Bill.Id) {
        billsLocalDataSource.unparkBill(billId)
    }

    override suspend fun forbidCancellationFullBill(billId: Bill.Id) {
        billsLocalDataSource.forbidCancellationFullBill(billId)
    }

    /**
     * Reads only the first emission of the cancelled-quantity info. The result is
     * it.cancelled.geD(it.original). When the flow is empty or emits null, the elvis returns true,
     * so a bill with no quantity info counts as fully cancelled.
     */
    override suspend fun hasAllBillItemsCancelled(billId: Bill.Id): Boolean =
        billsLocalDataSource.getCancelledQuantityInfo(billId).firstOrNull()
            ?.let { it.cancelled.geD(it.original) } ?: true

    /**
     * Forwarded as a live count Flow with no mapping.
     */
    override fun countOfUnsentBills(): Flow<Long> = billsLocalDataSource.countOfUnsentBills()

    override fun getUnsentBills(): Flow<List<Bill>> =
        billsLocalDataSource.selectUnsentBills().map { billEntityMapper.toBills(it) }

    override fun getParkedBills(): Flow<List<Bill>> =
        billsLocalDataSource.selectParkedBills().map { billEntityMapper.toBills(it) }

    // Secondary devices take the open tabs from the remote source, others from the local database
    override fun getParkedBillsBasicInfo(): Flow<GetParkedBillsBasicInfoStatus> = flow {
        // The device role is read once per collection. A collector that is already running keeps
        // its branch even if the setting later changes.
        if (remoteSettingsRepository.mobileWaiterFlow.isSecondaryDevice()) {
            emitAll(openTabsRemoteDataSource.getOpenTabs().map { it.toGetParkedBillsBasicInfoStatus() })
        } else {
            // The local branch goes through the full domain Bill list before building the status,
            // unlike the remote branch, which converts the open tabs directly.
            emitAll(
                billsLocalDataSource.selectParkedBills().map { billEntityMapper.toBills(it) }
                    .map { it.toGetParkedBillsBasicInfoStatus() }
            )
        }
    }

    /**
     * Uses the same per-collection branch as getParkedBillsBasicInfo. Here the remote source
     * already emits GetOpenTabsStatus and needs no mapping.
     */
    override fun getOpenTabs(): Flow<GetOpenTabsStatus> = flow {
        if (remoteSettingsRepository.mobileWaiterFlow.isSecondaryDevice()) {
            emitAll(openTabsRemoteDataSource.getOpenTabs())
        } else {
            emitAll(billsLocalDataSource.getOpenTabs().map { billEntityMapper.toGetOpenTabsStatus(it) })
        }
    }

    /**
     * Returns the local source's Boolean unchanged, and deviceId is stored by that source.
     */
    override suspend fun lockBill(billId: Bill.Id, deviceId: String): Boolean =
        billsLocalDataSource.lockBill(billId, deviceId)

    override suspend fun unlockBill(billId: Bill.Id) {
        billsLocalDataSource.unlockBill(billId)
    }

    /**
     * This and getLockingDeviceId are plain blocking calls rather than suspend or Flow reads.
     */
    override fun isBillLocked(billId: Bill.Id): Boolean =
        billsLocalDataSource.isBillLocked(billId)

    override fun getLockingDeviceId(billId: Bill.Id): String? =
        billsLocalDataSource.getLockingDeviceId(billId)

    /**
     * A one-shot suspend read rather than a Flow, so later changes to the closure's bills are not
     * observed.
     */
    override suspend fun getBillsForClosureDataAsc(closureId: Long): List<Bill> =
        billEntityMapper.toBills(billsLocalDataSource.selectBillsForClosureDataAsc(closureId))

    /**
     * Converts the domain status to its entity form before querying. The result is null when the
     * local source finds no matching bill.
     */
    override suspend fun getOldestProcessedAtUtc(
        closureId: Long,
        status: Bill.Status
    ): Instant? =
        billsLocalDataSource.getOldestProcessedAtUtc(closureId, status.toBillEntityStatus())

    /**
     * Paging calls the factory lambda for every new generation, for example after the current
     * source is invalidated, so a fresh local paging source is created each time.
     */
    override fun getPagedDepositsAndWithdrawalsFlow(pageSize: Int): Flow<PagingData<DepositAndWithdrawalCompletedBill>> {
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                billsLocalDataSource.selectDepositsAndWithdrawalsDesc()
            }
        ).flow
        // Each row is mapped only when its page loads, not all at once.
        return pagingFlow.map { pagingData -> pagingData.map { it.toDepositAndWithdrawalCompletedBill() } }
    }

    /**
     * The keyword is captured by the lambda, so every regenerated source reuses it. A different
     * keyword needs a new call and a new Flow.
     */
    override fun getPagedCompletedBillsFlow(pageSize: Int, keyword: String): Flow<PagingData<CompletedBill>> =
        getPagedCompletedBillsFlow(pageSize) {
            billsLocalDataSource.selectCompletedBillsDesc(keyword)
        }

    override fun getPagedInvoicesFlow(pageSize: Int, keyword: String): Flow<PagingData<CompletedBill>> =
        getPagedCompletedBillsFlow(pageSize) {
            billsLocalDataSource.selectInvoicesDesc(keyword)
        }

    /**
     * Shared by the completed-bill and invoice listings, which differ only in the paging source
     * they supply.
     */
    private fun getPagedCompletedBillsFlow(
        pageSize: Int,
        pagingSourceFactory: () -> PagingSource<Int, SelectBillsDesc>
    ): Flow<PagingData<CompletedBill>> {
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = pagingSourceFactory
        ).flow
        // Both listings map their rows with toCompletedBill, so they emit the same domain type.
        return pagingFlow.map { pagingData -> pagingData.map { it.toCompletedBill() } }
    }
}
