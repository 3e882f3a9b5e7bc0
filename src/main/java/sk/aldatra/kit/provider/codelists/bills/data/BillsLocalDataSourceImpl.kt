/*
 * Gives the rest of the app read and write access to locally stored bills, items, notes, payments,
 * parking, kitchen orders, removed items and bill locks, all through the single CodeListsDatabase.
 * Reads either wrap a SQLDelight query with asListFlow or asOneOrNullFlow, run it once inside
 * withContext on ioCoroutineDispatcher, or build a QueryPagingSource for paged lists.
 * Single-statement writes mostly switch to the IO dispatcher first. Multi-step writes pass this
 * instance into helper functions that run inside one database.transaction, so their steps commit
 * or roll back together. A few methods make no dispatcher switch and run on whatever context the
 * caller is in.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import androidx.paging.PagingSource
import app.cash.sqldelight.paging3.QueryPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlin.jvm.internal.Ref
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillItemViewEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemViewEntity
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.BillViewEntity
import sk.aldatra.kit.provider.codelists.CancelledQuantityInfo
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.SelectBillPayments
import sk.aldatra.kit.provider.codelists.SelectBillPaymentsByClosure
import sk.aldatra.kit.provider.codelists.SelectBillsDesc
import sk.aldatra.kit.provider.codelists.SelectDepositsAndWithdrawalsDesc
import sk.aldatra.kit.provider.codelists.SelectLastShopScopedBillOrder
import sk.aldatra.kit.provider.codelists.SelectOpenTabs
import sk.aldatra.kit.provider.codelists.TipsInfoByClosureId
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.codelists.common.data.runAndGetLastInsertRowId
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.database.asListFlow
import sk.aldatra.kit.tool.database.asOneOrNullFlow
import sk.aldatra.kit.tool.database.prepareForGlob
import sk.aldatra.kit.tool.database.prepareLikeDateTimeKeyword

/**
 * Every query goes through database, and every dispatcher switch uses ioCoroutineDispatcher.
 * database is the only dependency not marked private, so code outside the class that receives this
 * instance can reach it. The two number providers are consulted only when a new bill row is
 * created.
 */
internal class BillsLocalDataSourceImpl(
    val database: CodeListsDatabase,
    private val uuidProvider: UuidProvider,
    private val billNumberProvider: BillNumberProvider,
    private val documentNumberProvider: DocumentNumberProvider,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : BillsLocalDataSource {

    /**
     * Returns a list rather than a single value, so callers get an empty list when no row in the
     * bill view has this id.
     */
    override fun selectBill(id: Bill.Id): Flow<List<BillViewEntity>> {
        return database.billViewQueries.selectBill(id).asListFlow(ioCoroutineDispatcher)
    }

    override fun selectBillsBetweenDates(
        since: Instant,
        till: Instant
    ): Flow<List<BillViewEntity>> {
        return database.billViewQueries.selectBillsBetweenDates(
            since = since,
            till = till
        ).asListFlow(ioCoroutineDispatcher)
    }

    /**
     * Emits null when no bill item view row has this id.
     */
    override fun selectBillItem(id: BillItem.Id): Flow<BillItemViewEntity?> {
        return database.billItemViewQueries.selectBillItem(id)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    override fun selectBillItems(billId: Bill.Id): Flow<List<BillItemViewEntity>> {
        return database.billItemViewQueries.selectBillItems(billId)
            .asListFlow(ioCoroutineDispatcher)
    }

    override fun selectAllBillItemNotes(billItemId: BillItem.Id): Flow<List<BillItemNoteEntity>> {
        return database.billItemNoteQueries.selectAllBillItemNotes(billItemId)
            .asListFlow(ioCoroutineDispatcher)
    }

    override fun selectBillPayments(id: Bill.Id): Flow<List<SelectBillPayments>> {
        return database.billPaymentQueries.selectBillPayments(id)
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * Merges two unsent sources: bills whose status is PRINTED or DELETED_PARKED, and unsent
     * parked bills.
     */
    override fun selectUnsentBills(): Flow<List<BillViewEntity>> {
        // combine waits until both flows have produced a value, then emits again whenever either
        // one does. Concatenation followed by distinctBy keeps the first row seen for each id, so
        // a bill present in both lists comes from the first list. For example, [A, B] and [B, C]
        // become [A, B, C], with B taken from the first list.
        return combine(
            database.billViewQueries.selectUnsentBills(
                statuses = listOf(
                    BillEntityStatus.PRINTED,
                    BillEntityStatus.DELETED_PARKED
                )
            ).asListFlow(ioCoroutineDispatcher),
            database.billViewQueries.selectUnsentParkedBills().asListFlow(ioCoroutineDispatcher)
        ) { unsentBills, unsentParkedBills ->
            return@combine (unsentBills + unsentParkedBills)
                .distinctBy { bill -> bill.id }
        }
    }

    /**
     * Counts the de-duplicated list from selectUnsentBills, so a bill that appears in both sources
     * is counted once, and the count is recomputed on every emission.
     */
    override fun countOfUnsentBills(): Flow<Long> {
        return selectUnsentBills().map { unsentBills -> unsentBills.size.toLong() }
    }

    /**
     * Returns null in two cases: the query finds no row, or the row's processed_at_utc is null.
     */
    override suspend fun getOldestProcessedAtUtc(closureId: Long, status: BillEntityStatus): Instant? {
        return withContext(ioCoroutineDispatcher) {
            database.billQueries.getOldestProcessedAtUtc(closureId, status)
                .executeAsOneOrNull()?.processed_at_utc
        }
    }

    override suspend fun selectBillsForClosureDataAsc(closureId: Long): List<BillViewEntity> {
        return withContext(ioCoroutineDispatcher) {
            // Restricted to PRINTED bills of the given closure, so bills in any other status are
            // left out of closure data.
            database.billViewQueries.selectBillsForClosureDataAsc(closureId, BillEntityStatus.PRINTED).executeAsList()
        }
    }

    override suspend fun selectBillPaymentsByClosure(closureId: Long): List<SelectBillPaymentsByClosure> {
        return withContext(ioCoroutineDispatcher) {
            // The arguments are positional, status first and closureId second, so their order must
            // match the generated query's parameter order.
            database.billPaymentQueries.selectBillPaymentsByClosure(
                BillEntityStatus.PRINTED, closureId
            ).executeAsList()
        }
    }

    /**
     * Emits null when the payment has no card info row.
     */
    override fun selectCardInfoByBillPaymentId(billPaymentId: BillPayment.Id): Flow<BillPaymentCardInfoEntity?> {
        return database.billPaymentCardInfoQueries.selectBillPaymentCardInfo(billPaymentId)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    override suspend fun tipsInfoByClosure(closureId: Long): TipsInfoByClosureId {
        return withContext(ioCoroutineDispatcher) {
            // executeAsOne throws if the query yields no row, so callers rely on this query always
            // producing a result row for any closure id.
            database.billPaymentCardInfoQueries.tipsInfoByClosureId(closureId).executeAsOne()
        }
    }

    /**
     * Creates a bill in status NEW with an empty name, no total and no fiscal data. The id is
     * generated here and returned, so callers can use the new bill without reading it back. The
     * insert does not switch dispatcher and runs in the caller's context.
     */
    override suspend fun createEmptyBill(userId: Long, billType: BillType): Bill.Id {
        // The number and the instant are taken from one provider call, so the bill's number and
        // its creation time stay paired.
        val numberData = billNumberProvider.uniqueNumber()
        // The BillEntity arguments are positional, so their order must follow the entity's
        // constructor exactly. Here a fresh UUID comes from uuidProvider, the cancellation flag is
        // false, and the document number comes from documentNumberProvider.
        return Bill.Id.new().also { id ->
            database.billQueries.insertBill(
                BillEntity(
                    id,
                    null,
                    uuidProvider.uniqueUuidString(),
                    numberData.number,
                    "",
                    billType,
                    userId,
                    numberData.instant,
                    null,
                    null,
                    BillEntityStatus.NEW,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    documentNumberProvider.nextDocumentNumber(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
            )
        }
    }

    override suspend fun insertOrReplaceFullBillData(
        bill: BillEntity,
        billItems: List<BillItemEntity>,
        billItemNotes: List<BillItemNoteEntity>,
        parkingInfo: ParkedDocumentEntity?,
        billOrders: List<BillOrderEntity>,
        removedBillItems: List<BillOrderRemovedItemEntity>,
    ) {
        // Every part of the bill is written in one transaction, so a failure in any insert rolls
        // back the others as well.
        withContext(ioCoroutineDispatcher) {
            database.transaction {
                // Inside the transaction block the receiver is the transaction scope. with makes
                // this data source an additional implicit receiver while the helper is called.
                with(this@BillsLocalDataSourceImpl) {
                    insertOrReplaceFullBillDataTransaction(
                        bill = bill,
                        billItems = billItems,
                        billItemNotes = billItemNotes,
                        parkingInfo = parkingInfo,
                        billOrders = billOrders,
                        removedBillItems = removedBillItems
                    )
                }
            }
        }
    }

    /**
     * Differs from createEmptyBill in its positional arguments. The UUID is supplied by the caller
     * rather than generated. totalSum and the three fiscal values are filled in, the flag is true
     * instead of false, and reference, pairingUid and reason occupy slots that createEmptyBill
     * leaves null. Like createEmptyBill, it does not switch dispatcher.
     */
    override suspend fun insertFinancialOperation(
        userId: Long,
        billTypeId: BillType,
        uuid: String,
        totalSum: Double,
        fiscalData: Bill.FiscalData,
        reference: String?,
        pairingUid: String?,
        reason: String?,
    ): Bill.Id {
        val numberData = billNumberProvider.uniqueNumber()
        // The id is created before the insert and returned through also, so the value returned is
        // the one stored.
        return Bill.Id.new().also { id ->
            database.billQueries.insertBill(
                BillEntity(
                    id,
                    null,
                    uuid,
                    numberData.number,
                    "",
                    billTypeId,
                    userId,
                    numberData.instant,
                    null,
                    null,
                    BillEntityStatus.NEW,
                    totalSum,
                    null,
                    fiscalData.documentNumber,
                    fiscalData.code,
                    fiscalData.uuid,
                    true,
                    reference,
                    pairingUid,
                    documentNumberProvider.nextDocumentNumber(),
                    reason,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
            )
        }
    }

    /**
     * Like insertFinancialOperation but with a generated UUID and no total or fiscal data. The
     * same positional flag is set to true, and a reference is required.
     */
    override suspend fun insertInvoice(
        userId: Long,
        billTypeId: BillType,
        reference: String,
        pairingUid: String?
    ): Bill.Id {
        val numberData = billNumberProvider.uniqueNumber()
        return Bill.Id.new().also { id ->
            database.billQueries.insertBill(
                BillEntity(
                    id,
                    null,
                    uuidProvider.uniqueUuidString(),
                    numberData.number,
                    "",
                    billTypeId,
                    userId,
                    numberData.instant,
                    null,
                    null,
                    BillEntityStatus.NEW,
                    null,
                    null,
                    null,
                    null,
                    null,
                    true,
                    reference,
                    pairingUid,
                    documentNumberProvider.nextDocumentNumber(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
            )
        }
    }

    /**
     * Makes no dispatcher switch; the insert runs on the caller's context.
     */
    override suspend fun insertBillItem(billItemEntity: BillItemEntity) {
        database.billItemQueries.insertBillItem(billItemEntity)
    }

    /**
     * Both lists are handed to one transaction helper, so the whole batch is committed or rolled
     * back together.
     */
    override suspend fun insertAllToBill(
        aggregatedBillItems: List<BillItemEntity>,
        originalBillItems: List<BillItemEntity>
    ) {
        withContext(ioCoroutineDispatcher) {
            database.transaction {
                // The helper takes originalBillItems before aggregatedBillItems, the reverse of
                // this method's parameter order. Swapping them here would pass the lists the wrong
                // way round without any compile error, because both have the same type.
                insertAllToBillTransaction(originalBillItems, aggregatedBillItems, this@BillsLocalDataSourceImpl)
            }
        }
    }

    /**
     * The block runs with the database as its receiver, so billPaymentQueries resolves to
     * database.billPaymentQueries. The returned Long is the row id that runAndGetLastInsertRowId
     * reports for this insert.
     */
    override suspend fun insertBillPayment(billPaymentEntity: BillPaymentEntity): Long {
        return runAndGetLastInsertRowId {
            billPaymentQueries.insertBillPayment(billPaymentEntity)
        }
    }

    /**
     * Makes no dispatcher switch; the insert runs on the caller's context.
     */
    override suspend fun insertBillPaymentCardInfo(billPaymentCardInfoEntity: BillPaymentCardInfoEntity) {
        database.billPaymentCardInfoQueries.insertBillPaymentCardInfoEntity(billPaymentCardInfoEntity)
    }

    override suspend fun deleteBillItem(id: BillItem.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.deleteBillItem(id)
        }
    }

    override suspend fun deleteAllBillItems(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.deleteAllBillItems(billId)
        }
    }

    override suspend fun deleteBillPayment(id: BillPayment.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billPaymentQueries.deleteBillPayment(id)
        }
    }

    override suspend fun deleteBillPayments(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billPaymentQueries.deleteBillPayments(billId)
        }
    }

    /**
     * Issues a single deleteFullBill statement for the bill id. Whatever related rows it removes
     * is decided by that query.
     */
    override suspend fun deleteFullBill(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.deleteFullBill(billId)
        }
    }

    override suspend fun parkBill(
        billId: Bill.Id,
        parkedId: String?,
        name: String?,
        tableId: Long?
    ) {
        withContext(ioCoroutineDispatcher) {
            // parkBillBlock receives its arguments in a different order from this method
            // (parkedId, billId, tableId, name), and runs on the IO dispatcher without its own
            // transaction here.
            parkBillBlock(parkedId, billId, tableId, name)
        }
    }

    override suspend fun unparkBill(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            // These two statements run one after the other, not in a transaction. If the second
            // one fails, the parking row is already gone but the sent-to-portal timestamp is
            // unchanged.
            database.parkedDocumentQueries.deleteParkedBill(billId)
            database.billQueries.resetSentToPortalTimestamp(billId)
        }
    }

    /**
     * Replaces the bill's note with the given text rather than appending to it.
     */
    override suspend fun addBillNote(billId: Bill.Id, note: String) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.updateBillNote(note, billId)
        }
    }

    /**
     * A null rounding is written as null, so it clears any rounding set before.
     */
    override suspend fun setBillRounding(billId: Bill.Id, rounding: Double?) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.updateBillRounding(rounding, billId)
        }
    }

    override suspend fun updateDiscount(billId: Bill.Id, discount: Discount) {
        withContext(ioCoroutineDispatcher) {
            // updateDiscountBlock takes the discount before the bill id and runs on the IO
            // dispatcher.
            updateDiscountBlock(discount, billId)
        }
    }

    override suspend fun removeDiscount(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            // The two nulls clear both discount values in one statement; billId comes last,
            // matching the query's parameter order.
            database.billQueries.updateDiscount(
                null, null,  billId
            )
        }
    }

    /**
     * Writes the listed columns from entity by name. The entity's cancelled_quantity goes to the
     * query parameter spelled canceled_quantity. The VAT rate and the processed total are not
     * among these arguments; updateBillItemVatGroup and updateBillItemProcessedTotalSumInclDisc
     * set those.
     */
    override suspend fun updateBillItem(entity: BillItemEntity) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.updateBillItem(
                id = entity.id,
                name = entity.name,
                short_name = entity.short_name,
                bill_id = entity.bill_id,
                vat_group_index = entity.vat_group_index,
                measure_unit_id = entity.measure_unit_id,
                article_id = entity.article_id,
                created_at_utc = entity.created_at_utc,
                netto = entity.netto,
                unit_price_incl_vat = entity.unit_price_incl_vat,
                quantity = entity.quantity,
                amount_discount = entity.amount_discount,
                percentual_discount = entity.percentual_discount,
                reference = entity.reference,
                plu = entity.plu,
                ean = entity.ean,
                canceled_quantity = entity.cancelled_quantity,
                article_type_id = entity.article_type_id,
                serial_number = entity.serial_number,
            )
        }
    }

    /**
     * Neither suspending nor dispatcher-switching, so it runs on the caller's thread. Because it
     * does not suspend, it can be called inside a database.transaction block.
     */
    override fun updateBillItemProcessedTotalSumInclDisc(billItemId: BillItem.Id, processedTotalSumInclDisc: Double) {
        database.billItemQueries.updateBillItemProcessedTotalSumInclDisc(processedTotalSumInclDisc, billItemId)
    }

    /**
     * Every argument is passed by name, so renaming a column in the query surfaces here as a
     * compile error rather than as a silently shifted value.
     */
    override suspend fun updateBill(entity: BillEntity) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.updateBill(
                id = entity.id,
                closure_id = entity.closure_id,
                uuid = entity.uuid,
                number = entity.number,
                name = entity.name,
                type = entity.type,
                user_id = entity.user_id,
                created_at_utc = entity.created_at_utc,
                processed_at_utc = entity.processed_at_utc,
                sent_to_portal_at_utc = entity.sent_to_portal_at_utc,
                status = entity.status,
                processed_total_sum_incl_disc = entity.processed_total_sum_incl_disc,
                rounding = entity.rounding,
                fiscal_document_number = entity.fiscal_document_number,
                fiscal_code = entity.fiscal_code,
                fiscal_uuid = entity.fiscal_uuid,
                is_forbidden_cancellation = entity.is_forbidden_cancellation,
                paragon_number = entity.paragon_number,
                paragon_datetime = entity.paragon_datetime,
            )
        }
    }

    /**
     * Not suspending and makes no dispatcher switch; a null instant clears the stored original
     * processed date.
     */
    override fun setOriginalProcessedDate(billId: Bill.Id, originallyProcessedAtUtc: Instant?) {
        return database.billQueries.updateOriginalProcessedDate(originallyProcessedAtUtc, billId)
    }

    /**
     * The count query and the page query take the same types and status. The pager's total
     * therefore matches the rows that pages can return, and any filter change has to be made in
     * both.
     */
    override fun selectDepositsAndWithdrawalsDesc(): PagingSource<Int, SelectDepositsAndWithdrawalsDesc> {
        val types = setOf(BillType.Deposit, BillType.Withdraw)
        return QueryPagingSource(
            countQuery = database.billQueries.countDepositsAndWithdrawals(
                types,
                BillEntityStatus.PRINTED,
            ),
            transacter = database.billQueries,
            queryProvider = { limit, offset ->
                database.billQueries.selectDepositsAndWithdrawalsDesc(
                    types,
                    BillEntityStatus.PRINTED,
                    limit,
                    offset,
                )
            },
            context = ioCoroutineDispatcher
        )
    }

    /**
     * Lists printed bills of the four sale-related types, filtered by one keyword that is prepared
     * in several forms for different kinds of match.
     */
    override fun selectCompletedBillsDesc(keyword: String): PagingSource<Int, SelectBillsDesc> {
        val types = setOf(
            BillType.Sale,
            BillType.SaleReturn,
            BillType.SaleCancellation,
            BillType.NonTax,
        )
        val statuses = setOf(BillEntityStatus.PRINTED)
        // Wrapping the keyword in % makes LIKE match it anywhere in a value; for example, "12"
        // becomes "%12%". % or _ typed by the user are not escaped, so they act as LIKE wildcards.
        val likeKeyword = "%$keyword%"
        // The same keyword in GLOB form and in date-time LIKE form; the raw keyword is also
        // passed, so the query can compare it in up to four ways.
        val globKeyword = keyword.prepareForGlob()
        val likeDateTimeKeyword = keyword.prepareLikeDateTimeKeyword()
        // countBills and selectBillsDesc receive identical filter arguments, so the pager's item
        // count agrees with the pages it loads. Using billQueries as the transacter lets
        // QueryPagingSource run the count and the page query together.
        return QueryPagingSource(
            countQuery = database.billQueries.countBills(
                types = types,
                status = statuses,
                likeKeyword = likeKeyword,
                keyword = keyword,
                globKeyword = globKeyword,
                likeDateKeyword = likeDateTimeKeyword,
            ),
            transacter = database.billQueries,
            queryProvider = { limit, offset ->
                database.billQueries.selectBillsDesc(
                    types = types,
                    status = statuses,
                    likeKeyword = likeKeyword,
                    keyword = keyword,
                    globKeyword = globKeyword,
                    likeDateKeyword = likeDateTimeKeyword,
                    limit = limit,
                    offset = offset,
                )
            },
            context = ioCoroutineDispatcher
        )
    }

    /**
     * Same keyword preparation and paging as selectCompletedBillsDesc, limited to invoices and
     * invoice cancellations. A change to how keywords are matched has to be made in both methods.
     */
    override fun selectInvoicesDesc(keyword: String): PagingSource<Int, SelectBillsDesc> {
        val types = setOf(
            BillType.Invoice,
            BillType.InvoiceCancellation,
        )
        val statuses = setOf(BillEntityStatus.PRINTED)
        val likeKeyword = "%$keyword%"
        val globKeyword = keyword.prepareForGlob()
        val likeDateTimeKeyword = keyword.prepareLikeDateTimeKeyword()
        return QueryPagingSource(
            countQuery = database.billQueries.countBills(
                types = types,
                status = statuses,
                likeKeyword = likeKeyword,
                keyword = keyword,
                globKeyword = globKeyword,
                likeDateKeyword = likeDateTimeKeyword,
            ),
            transacter = database.billQueries,
            queryProvider = { limit, offset ->
                database.billQueries.selectBillsDesc(
                    types = types,
                    status = statuses,
                    likeKeyword = likeKeyword,
                    keyword = keyword,
                    globKeyword = globKeyword,
                    likeDateKeyword = likeDateTimeKeyword,
                    limit = limit,
                    offset = offset,
                )
            },
            context = ioCoroutineDispatcher
        )
    }

    override fun selectParkedBills(): Flow<List<BillViewEntity>> {
        return database.billViewQueries.selectParkedBills()
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * A single statement sets the no-cancellation flag for the bill.
     */
    override suspend fun forbidCancellationFullBill(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.forbidCancellationByBillId(billId)
        }
    }

    /**
     * Overwrites the cancelled quantity with the given value instead of adding to it.
     */
    override suspend fun updateCancelledQuantity(billItemId: BillItem.Id, cancelledQuantity: Double) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.updateCancelledQuantity(cancelledQuantity, billItemId)
        }
    }

    /**
     * Sets the VAT group index and rate together in one statement, so they cannot get out of step
     * through this method.
     */
    override suspend fun updateBillItemVatGroup(billItemId: BillItem.Id, vatGroupIndex: Int, vatGroupRate: Double) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.updateVatGroupIndexAndRate(vatGroupIndex, vatGroupRate, billItemId)
        }
    }

    /**
     * Emits null when the query yields no row for the bill.
     */
    override fun getCancelledQuantityInfo(billId: Bill.Id): Flow<CancelledQuantityInfo?> {
        return database.billItemQueries.cancelledQuantityInfo(billId)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    override suspend fun updateBillItemNotes(notes: List<BillItemNoteEntity>) {
        withContext(ioCoroutineDispatcher) {
            // The note updates run in one transaction, so either every note change is stored or
            // none of them is.
            database.transaction {
                updateBillItemNotesTransaction(notes, this@BillsLocalDataSourceImpl)
            }
        }
    }

    override fun getOpenTabs(): Flow<List<SelectOpenTabs>> {
        return database.billQueries.selectOpenTabs()
            .asListFlow(ioCoroutineDispatcher)
    }

    override suspend fun createOrderForBillItems(
        shopScopedOrderNumber: Int?,
        billScopedOrderNumber: Int,
        printStatus: BillOrderPrintStatus,
        billItemIds: List<BillItem.Id>,
        removedBillItemIds: List<BillOrderRemovedItem.Id>,
    ): BillOrder.Id {
        // The order id is generated before the transaction so it can be passed to the helper and
        // returned afterwards. If the transaction throws, the exception propagates and the id is
        // not returned.
        val orderId = BillOrder.Id.new()
        withContext(ioCoroutineDispatcher) {
            database.transaction {
                // Both order numbers, the print status and both id lists go to the helper inside
                // one transaction, so the order and everything the helper does for these items
                // commit together.
                createOrderForBillItemsTransaction(
                    orderId = orderId,
                    source = this@BillsLocalDataSourceImpl,
                    shopScopedOrderNumber = shopScopedOrderNumber,
                    billScopedOrderNumber = billScopedOrderNumber,
                    printStatus = printStatus,
                    billItemIds = billItemIds,
                    removedBillItemIds = removedBillItemIds,
                )
            }
        }
        return orderId
    }

    override fun getBillOrder(id: BillOrder.Id): Flow<BillOrderEntity?> {
        return database.billOrderQueries.selectBillOrder(id)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    /**
     * The query takes a collection of statuses, so the single status is wrapped in a one-element
     * list.
     */
    override fun getBillOrdersForStatus(status: BillOrderPrintStatus): Flow<List<BillOrderEntity>> {
        return database.billOrderQueries.selectBillOrdersByStatus(
            printStatuses = listOf(status)
        ).asListFlow(ioCoroutineDispatcher)
    }

    override fun getBillItemsForBillOrder(id: BillOrder.Id): Flow<List<BillItemViewEntity>> {
        return database.billItemViewQueries.selectBillItemsForOrder(id)
            .asListFlow(ioCoroutineDispatcher)
    }

    override suspend fun getLastShopScopedBillOrder(): SelectLastShopScopedBillOrder? {
        return withContext(ioCoroutineDispatcher) {
            // Returns null when no shop-scoped order exists yet.
            database.billOrderQueries.selectLastShopScopedBillOrder().executeAsOneOrNull()
        }
    }

    override suspend fun updateBillOrderPrintStatus(id: BillOrder.Id, printStatus: BillOrderPrintStatus) {
        withContext(ioCoroutineDispatcher) {
            database.billOrderQueries.updateBillOrderPrintStatus(printStatus, id)
        }
    }

    /**
     * Moves every order currently in FAILED to the given status in one statement; orders in any
     * other status are left as they are.
     */
    override suspend fun updateFailedOrdersPrintStatus(printStatus: BillOrderPrintStatus) {
        withContext(ioCoroutineDispatcher) {
            database.billOrderQueries.replaceOrdersPrintStatus(
                newPrintStatus = printStatus,
                oldPrintStatus = BillOrderPrintStatus.FAILED
            )
        }
    }

    /**
     * Merges a removal into a pending row where one exists, and otherwise records it as a new row.
     * The lookup and the write are separate statements and are not wrapped in a transaction.
     */
    override suspend fun updateBillOrderRemovedItem(billOrderRemovedItem: BillOrderRemovedItem) {
        withContext(ioCoroutineDispatcher) {
            // executeAsOneOrNull throws if more than one row matches, so at most one removed-item
            // row is expected for each bill item id.
            val orderedItem = database.billOrderRemovedItemQueries.selectItemByBillItemId(
                billOrderRemovedItem.billItemId
            ).executeAsOneOrNull()

            // A row with no bill_order_id is treated as still pending, so the quantities are added
            // together. For example, a pending quantity of 2 plus a new removal of 1 is stored as
            // 3. If there is no row, or the row already has an order id, a new row is written
            // instead.
            if (orderedItem != null && orderedItem.bill_order_id == null) {
                database.billOrderRemovedItemQueries.updateQuantity(
                    billOrderRemovedItem.quantity + orderedItem.quantity,
                    orderedItem.id
                )
            } else {
                database.billOrderRemovedItemQueries.insertOrReplaceItem(
                    with(billOrderRemovedItem) {
                        // The arguments are positional, and the fresh id from
                        // BillOrderRemovedItem.Id.new() means this insert-or-replace never targets
                        // the row that was found above. The null in the fifth slot leaves that
                        // column empty on the new row.
                        BillOrderRemovedItemEntity(
                            BillOrderRemovedItem.Id.new(), // Always a new ID
                            billItemId,
                            billId,
                            originalBillOrder.id,
                            null,
                            name,
                            quantity,
                            measureUnit?.id,
                            printerId,
                        )
                    }
                )
            }
        }
    }

    override fun getBillOrderRemovedItemsForBillId(billId: Bill.Id): Flow<List<BillOrderRemovedItemViewEntity>> {
        return database.billOrderRemovedItemViewQueries.selectItemsByBillId(billId)
            .asListFlow(ioCoroutineDispatcher)
    }

    override fun getBillOrderRemovedItemsForBillOrder(billOrderId: BillOrder.Id): Flow<List<BillOrderRemovedItemViewEntity>> {
        return database.billOrderRemovedItemViewQueries.selectItemsByOrderId(billOrderId)
            .asListFlow(ioCoroutineDispatcher)
    }

    override suspend fun lockBill(billId: Bill.Id, deviceId: String): Boolean {
        // transaction returns nothing, so a BooleanRef carries the helper's result out of the
        // lambda. The holder starts at false, so the method returns false unless the helper sets
        // it to true.
        val captureSucceeded = Ref.BooleanRef()
        withContext(ioCoroutineDispatcher) {
            database.transaction {
                lockBillTransaction(this@BillsLocalDataSourceImpl, billId, deviceId, captureSucceeded)
            }
        }
        // Read only after the transaction block has finished, so the value reflects what the
        // helper set inside it.
        return captureSucceeded.element
    }

    override suspend fun unlockBill(billId: Bill.Id) {
        withContext(ioCoroutineDispatcher) {
            database.lockedBillQueries.unlockBill(billId)
        }
    }

    /**
     * Runs on the caller's thread with no dispatcher switch; when the query yields no row, the
     * result is false.
     */
    override fun isBillLocked(billId: Bill.Id): Boolean {
        return database.lockedBillQueries.isBillLocked(billId).executeAsOneOrNull() ?: false
    }

    /**
     * Returns null when there is no lock row for the bill; runs on the caller's thread.
     */
    override fun getLockingDeviceId(billId: Bill.Id): String? {
        return database.lockedBillQueries.getLockingDeviceId(
            bill_id = billId
        ).executeAsOneOrNull()?.device_id
    }

    /**
     * Binds this class's database and ioCoroutineDispatcher, so callers such as insertBillPayment
     * only supply the block of statements to run.
     */
    private suspend fun runAndGetLastInsertRowId(
        block: suspend CodeListsDatabase.() -> Unit
    ): Long {
        return database.runAndGetLastInsertRowId(ioCoroutineDispatcher, block)
    }
}
