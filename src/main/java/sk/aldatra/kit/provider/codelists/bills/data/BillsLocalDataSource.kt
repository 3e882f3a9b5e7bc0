/*
 * Bill, bill item, payment and card-info rows in the code-lists SQLDelight database are read and
 * written here, with every query run on the injected IO dispatcher. Single lookups and lists come
 * back as Flows via asOneOrNullFlow or asListFlow, closure reports use one-shot suspend reads, and
 * the history screens get offset-based QueryPagingSource instances. New bill rows always start in
 * status NEW with no closure, taking their number and creation instant from BillNumberProvider and
 * a document number from DocumentNumberProvider. Every insert goes through the private
 * runAndGetLastInsertRowId wrapper, and the Long it returns is what callers get back.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import androidx.paging.PagingSource
import app.cash.sqldelight.paging3.QueryPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.CancelledQuantityInfo
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.SelectBillItem
import sk.aldatra.kit.provider.codelists.SelectBillItems
import sk.aldatra.kit.provider.codelists.SelectBillPayments
import sk.aldatra.kit.provider.codelists.SelectBillPaymentsByClosure
import sk.aldatra.kit.provider.codelists.TipsInfoByClosureId
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.codelists.common.data.runAndGetLastInsertRowId
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.database.asListFlow
import sk.aldatra.kit.tool.database.asOneOrNullFlow
import sk.aldatra.kit.tool.database.prepareForGlob
import sk.aldatra.kit.tool.database.prepareLikeDateTimeKeyword

/**
 * Depends on the generated query objects of CodeListsDatabase and on the number and UUID providers
 * for new bill rows; all database work is moved onto ioCoroutineDispatcher, so callers may invoke
 * these methods from the main thread.
 */
internal class BillsLocalDataSource(
    private val database: CodeListsDatabase,
    private val uuidProvider: UuidProvider,
    private val billNumberProvider: BillNumberProvider,
    private val documentNumberProvider: DocumentNumberProvider,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Emits null when no bill has this id, because the query is wrapped with asOneOrNullFlow
     * instead of a list flow.
     */
    fun selectBill(
        id: Long,
    ): Flow<BillEntity?> {
        return database.billQueries.selectBill(id)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    /**
     * Both bounds are passed to selectBillsBetweenDates unchanged; how the range is compared
     * (inclusive or not) is decided by that query.
     */
    fun selectBillsBetweenDates(
        since: Instant,
        till: Instant,
    ): Flow<List<BillEntity>> {
        return database.billQueries.selectBillsBetweenDates(since, till)
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * Returns the generated SelectBillItem projection rather than BillItemEntity, so a row shape
     * is whatever the selectBillItem query defines.
     */
    fun selectBillItem(
        id: Long,
    ): Flow<SelectBillItem?> {
        return database.billItemQueries.selectBillItem(id)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    /**
     * Lists every item row the selectBillItems query returns for one bill id; an unknown bill
     * gives an empty list, not null.
     */
    fun selectBillItems(
        billId: Long,
    ): Flow<List<SelectBillItems>> {
        return database.billItemQueries.selectBillItems(billId)
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * The parameter is passed as the only argument of selectBillPayments, which is keyed by bill.
     */
    fun selectBillPayments(
        id: Long,
    ): Flow<List<SelectBillPayments>> {
        return database.billPaymentQueries.selectBillPayments(id)
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * Unsent bills are filtered to status PRINTED here, so NEW bills that still appear unsent are
     * never included.
     */
    fun selectUnsentPrintedBills(): Flow<List<BillEntity>> {
        return database.billQueries.selectUnsentBills(sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED)
            .asListFlow(ioCoroutineDispatcher)
    }

    /**
     * A missing count row is turned into 0, so subscribers always receive a number; for example,
     * an empty result yields 0L instead of null.
     */
    fun countOfPrintedUnsentBills(): Flow<Long> {
        return database.billQueries.countOfUnSentToPortal(sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED)
            .asOneOrNullFlow(ioCoroutineDispatcher)
            .map { it ?: 0L }
    }

    /**
     * Gives null in two cases: when no row matches closureId and status, and when the matching
     * row's processed_at_utc column is null.
     */
    suspend fun getOldestProcessedAtUtc(
        closureId: Long, status: sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
    ): Instant? = withContext(ioCoroutineDispatcher) {
        database.billQueries.getOldestProcessedAtUtc(closureId, status)
            .executeAsOneOrNull()
            ?.processed_at_utc
    }

    /**
     * Reads once instead of observing, and only PRINTED bills of the closure are returned; the
     * order comes from the query, as the Asc in its name suggests.
     */
    suspend fun selectBillsForClosureDataAsc(closureId: Long): List<BillEntity> {
        return withContext(ioCoroutineDispatcher) {
            database.billQueries.selectBillsForClosureDataAsc(
                closureId, sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED,
            )
                .executeAsList()
        }
    }

    /**
     * The generated query takes status before closureId, which is the reverse of this method's
     * signature; payments are limited to PRINTED bills.
     */
    suspend fun selectBillPaymentsByClosure(closureId: Long): List<SelectBillPaymentsByClosure> {
        return withContext(ioCoroutineDispatcher) {
            database.billPaymentQueries.selectBillPaymentsByClosure(
                sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED,
                closureId
            )
                .executeAsList()
        }
    }

    /**
     * One card-info row per bill payment is expected; null is emitted when the payment has none,
     * for example a payment that was not made by card.
     */
    fun selectCardInfoByBillPaymentId(
        billPaymentId: Long,
    ): Flow<BillPaymentCardInfoEntity?> {
        return database.billPaymentCardInfoQueries.selectBillPaymentCardInfo(billPaymentId)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    /**
     * executeAsOne needs exactly one result row and throws otherwise, so this aggregate query must
     * always produce a row for the given closure.
     */
    suspend fun tipsInfoByClosure(
        closureId: Long,
    ): TipsInfoByClosureId {
        return withContext(ioCoroutineDispatcher) {
            database.billPaymentCardInfoQueries.tipsInfoByClosureId(closureId)
                .executeAsOne()
        }
    }

    /**
     * Creates a bill with no items, total 0.0, empty name, status NEW, a newly generated UUID and
     * cancellation allowed; the returned Long is what callers then use as the bill id.
     */
    suspend fun createEmptyBill(userId: Long, billType: BillType): Long {
        return runAndGetLastInsertRowId {
            // The number and its instant are requested inside the block, so each call draws a
            // fresh number, and created_at_utc equals the instant that came with that number.
            val numberData = billNumberProvider.uniqueNumber()
            billQueries.insertBill(
                BillEntity(
                    id = 0,
                    closure_id = null,
                    uuid = uuidProvider.uniqueUuidString(),
                    number = numberData.number,
                    name = "",
                    type = billType,
                    user_id = userId,
                    created_at_utc = numberData.instant,
                    processed_at_utc = null,
                    sent_to_portal_at_utc = null,
                    status = sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.NEW,
                    total_sum = 0.0,
                    rounding = null,
                    fiscal_document_number = null,
                    fiscal_code = null,
                    fiscal_uuid = null,
                    is_forbidden_cancellation = false,
                    financial_operation_reference = null,
                    financial_operation_pairing_uid = null,
                    document_number = documentNumberProvider.nextDocumentNumber().toInt(),
                    reason = null,
                    internal_number = null,
                )
            )
        }
    }

    /**
     * Unlike createEmptyBill, the caller supplies the UUID, total and fiscal data, cancellation is
     * forbidden from the start, and the reference, pairing UID and optional reason are stored on
     * the bill.
     */
    suspend fun insertFinancialOperation(
        userId: Long,
        billTypeId: BillType,
        uuid: String,
        totalSum: Double,
        fiscalData: Bill.FiscalData,
        reference: String,
        pairingUid: String,
        reason: String? = null,
    ): Long {
        return runAndGetLastInsertRowId {
            val numberData = billNumberProvider.uniqueNumber()
            // fiscalData is copied field by field into fiscal_document_number, fiscal_code and
            // fiscal_uuid, so all three come from the same Bill.FiscalData object.
            billQueries.insertBill(
                BillEntity(
                    id = 0,
                    closure_id = null,
                    uuid = uuid,
                    number = numberData.number,
                    name = "",
                    type = billTypeId,
                    user_id = userId,
                    created_at_utc = numberData.instant,
                    processed_at_utc = null,
                    sent_to_portal_at_utc = null,
                    status = sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.NEW,
                    total_sum = totalSum,
                    rounding = null,
                    fiscal_document_number = fiscalData.documentNumber,
                    fiscal_code = fiscalData.code,
                    fiscal_uuid = fiscalData.uuid,
                    is_forbidden_cancellation = true,
                    financial_operation_reference = reference,
                    financial_operation_pairing_uid = pairingUid,
                    document_number = documentNumberProvider.nextDocumentNumber().toInt(),
                    reason = reason,
                    internal_number = null,
                )
            )
        }
    }

    /**
     * Same row as insertFinancialOperation except that the UUID is generated here and all fiscal
     * columns and reason stay null; cancellation is forbidden.
     */
    suspend fun insertInvoice(
        userId: Long,
        billTypeId: BillType,
        totalSum: Double,
        reference: String,
        pairingUid: String,
    ): Long {
        return runAndGetLastInsertRowId {
            val numberData = billNumberProvider.uniqueNumber()
            billQueries.insertBill(
                BillEntity(
                    id = 0,
                    closure_id = null,
                    uuid = uuidProvider.uniqueUuidString(),
                    number = numberData.number,
                    name = "",
                    type = billTypeId,
                    user_id = userId,
                    created_at_utc = numberData.instant,
                    processed_at_utc = null,
                    sent_to_portal_at_utc = null,
                    status = sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.NEW,
                    total_sum = totalSum,
                    rounding = null,
                    fiscal_document_number = null,
                    fiscal_code = null,
                    fiscal_uuid = null,
                    is_forbidden_cancellation = true,
                    financial_operation_reference = reference,
                    financial_operation_pairing_uid = pairingUid,
                    document_number = documentNumberProvider.nextDocumentNumber().toInt(),
                    reason = null,
                    internal_number = null,
                )
            )
        }
    }

    /**
     * Each of the three child-row inserts stores the given entity unchanged and returns the Long
     * from runAndGetLastInsertRowId.
     */
    suspend fun insertBillItem(billItemEntity: BillItemEntity): Long {
        return runAndGetLastInsertRowId {
            billItemQueries.insertBillItem(billItemEntity)
        }
    }

    suspend fun insertBillPayment(billPaymentEntity: BillPaymentEntity): Long {
        return runAndGetLastInsertRowId {
            billPaymentQueries.insertBillPayment(billPaymentEntity)
        }
    }

    suspend fun insertBillPaymentCardInfo(billPaymentCardInfoEntity: BillPaymentCardInfoEntity): Long {
        return runAndGetLastInsertRowId {
            billPaymentCardInfoQueries.insertBillPaymentCardInfoEntity(billPaymentCardInfoEntity)
        }
    }

    /**
     * Removes one item by its own id; the bill's total_sum is not recalculated here, so callers
     * that need it must call updateTotalSum afterwards.
     */
    suspend fun deleteBillItem(
        id: Long,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billItemQueries.deleteBillItem(id)
    }

    suspend fun deleteBillPayment(
        id: Long,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billPaymentQueries.deleteBillPayment(id)
    }

    /**
     * Deletes by bill id, removing all of that bill's payments, while deleteBillPayment above
     * removes a single payment by its own id.
     */
    suspend fun deleteBillPayments(
        billId: Long,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billPaymentQueries.deleteBillPayments(billId)
    }

    /**
     * Everything deleteFullBill removes for this bill is decided by that query; this method only
     * runs it on the IO dispatcher.
     */
    suspend fun deleteFullBill(
        billId: Long,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billQueries.deleteFullBill(billId)
    }

    /**
     * The note is written through updateBillNote; a second call with the same bill id overwrites
     * the first note.
     */
    suspend fun addBillNote(
        billId: Long,
        note: String
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billQueries.updateBillNote(note = note, id = billId)
    }

    /**
     * Only total_sum is changed; rounding and the item totals are left as they are.
     */
    suspend fun updateTotalSum(
        billId: Long,
        totalSum: Double,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billQueries.updateTotalSum(
            total_sum = totalSum,
            id = billId,
        )
    }

    /**
     * Every column passed is taken from the entity, with id used to choose the row, so the entity
     * must carry the values the caller wants to keep and not only the changed ones.
     */
    suspend fun updateBillItem(entity: BillItemEntity) {
        withContext(ioCoroutineDispatcher) {
            database.billItemQueries.updateBillItem(
                name = entity.name,
                short_name = entity.short_name,
                bill_id = entity.bill_id,
                vat_group_id = entity.vat_group_id,
                measure_unit_id = entity.measure_unit_id,
                article_id = entity.article_id,
                created_at_utc = entity.created_at_utc,
                netto = entity.netto,
                unit_price_incl_vat = entity.unit_price_incl_vat,
                total_sum = entity.total_sum,
                quantity = entity.quantity,
                amount_discount = entity.amount_discount,
                percentual_discount = entity.percentual_discount,
                total_sum_with_discount = entity.total_sum_with_discount,
                reference = entity.reference,
                plu = entity.plu,
                ean = entity.ean,
                cancelled_quantity = entity.cancelled_quantity,
                id = entity.id,
            )
        }
    }

    /**
     * financial_operation_reference, financial_operation_pairing_uid, document_number, reason and
     * internal_number are not passed to updateBill, so changing them on the entity has no effect
     * through this method.
     */
    suspend fun updateBill(entity: BillEntity) {
        withContext(ioCoroutineDispatcher) {
            database.billQueries.updateBill(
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
                total_sum = entity.total_sum,
                rounding = entity.rounding,
                fiscal_document_number = entity.fiscal_document_number,
                fiscal_code = entity.fiscal_code,
                fiscal_uuid = entity.fiscal_uuid,
                is_forbidden_cancellation = entity.is_forbidden_cancellation,
                id = entity.id,
            )
        }
    }

    /**
     * The same type set and PRINTED status go to both the count query and the page query, so the
     * total the pager works from matches the rows it can load.
     */
    fun selectDepositsAndWithdrawalsDesc(): PagingSource<Int, BillEntity> {
        val depositsAndWithdrawals = setOf(BillType.Deposit, BillType.Withdraw)
        // QueryPagingSource runs countQuery for the total and calls queryProvider with limit and
        // offset for each page, inside the given transacter on the IO dispatcher.
        return QueryPagingSource(
            countQuery = database.billQueries.countDepositsAndWithdrawals(
                depositsAndWithdrawals,
                sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED,
            ),
            transacter = database.billQueries,
            context = ioCoroutineDispatcher,
            queryProvider = { limit, offset ->
                database.billQueries.selectDepositsAndWithdrawalsDesc(
                    typeIds = depositsAndWithdrawals,
                    status = sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED,
                    limit = limit,
                    offset = offset,
                )
            }
        )
    }

    /**
     * Searches PRINTED sale, sale return, sale cancellation and non-tax bills; the same keyword is
     * passed in four forms so the query can match it against id, number, a glob pattern and a
     * date.
     */
    fun selectCompletedBillsDesc(keyword: String): PagingSource<Int, BillEntity> {
        val saleTypes = setOf(BillType.Sale, BillType.SaleReturn, BillType.SaleCancellation, BillType.NonTax)
        val statuses = setOf(sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED)
        // The keyword is wrapped in percent signs for a LIKE substring match; for example "12"
        // becomes "%12%" and matches ids 12, 120 or 312.
        val likeKeyword = "%$keyword%"
        // prepareForGlob and prepareLikeDateTimeKeyword turn the raw keyword into the patterns the
        // query expects, and the number argument below is given the keyword without changes.
        val globKeyword = prepareForGlob(keyword)
        val likeDateKeyword = prepareLikeDateTimeKeyword(keyword)
        // Count and page queries must get the same six filter arguments; if one differs, the
        // pager's total and the loaded rows disagree.
        return QueryPagingSource(
            countQuery = database.billQueries.countBills(
                billTypeIds = saleTypes,
                statuses = statuses,
                id = likeKeyword,
                number = keyword,
                keyword = globKeyword,
                date = likeDateKeyword,
            ),
            transacter = database.billQueries,
            context = ioCoroutineDispatcher,
            queryProvider = { limit, offset ->
                database.billQueries.selectBillsDesc(
                    billTypeIds = saleTypes,
                    statuses = statuses,
                    id = likeKeyword,
                    number = keyword,
                    keyword = globKeyword,
                    date = likeDateKeyword,
                    limit = limit,
                    offset = offset,
                )
            }
        )
    }

    /**
     * Same search and paging as selectCompletedBillsDesc, but limited to invoice and invoice
     * cancellation types; the set is also named saleTypes here.
     */
    fun selectInvoicesDesc(keyword: String): PagingSource<Int, BillEntity> {
        val saleTypes = setOf(BillType.Invoice, BillType.InvoiceCancellation)
        val statuses = setOf(sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus.PRINTED)
        val likeKeyword = "%$keyword%"
        val globKeyword = prepareForGlob(keyword)
        val likeDateKeyword = prepareLikeDateTimeKeyword(keyword)
        return QueryPagingSource(
            countQuery = database.billQueries.countBills(
                billTypeIds = saleTypes,
                statuses = statuses,
                id = likeKeyword,
                number = keyword,
                keyword = globKeyword,
                date = likeDateKeyword,
            ),
            transacter = database.billQueries,
            context = ioCoroutineDispatcher,
            queryProvider = { limit, offset ->
                database.billQueries.selectBillsDesc(
                    billTypeIds = saleTypes,
                    statuses = statuses,
                    id = likeKeyword,
                    number = keyword,
                    keyword = globKeyword,
                    date = likeDateKeyword,
                    limit = limit,
                    offset = offset,
                )
            }
        )
    }

    /**
     * Sets the forbidden-cancellation flag through forbidCancellationByBillId for the whole bill
     * in one query; there is no method here to clear it again.
     */
    suspend fun forbidCancellationFullBill(
        billId: Long,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billQueries.forbidCancellationByBillId(id = billId)
    }

    /**
     * Replaces the stored cancelled quantity with the given value instead of adding to it, so
     * callers pass the new running total; for example, cancelling 1 more of an item already at 2
     * means passing 3.0.
     */
    suspend fun updateCancelledQuantity(
        billItemId: Long,
        cancelledQuantity: Double,
    ): Unit = withContext(ioCoroutineDispatcher) {
        database.billItemQueries.updateCancelledQuantity(
            cancelled_quantity = cancelledQuantity,
            id = billItemId
        )
    }

    /**
     * Runs the block with the database as receiver through the database-level
     * runAndGetLastInsertRowId on the IO dispatcher, which is why the insert methods can call
     * billQueries and the other query objects without the database prefix.
     */
    private suspend fun runAndGetLastInsertRowId(
        block: suspend CodeListsDatabase.() -> Unit,
    ): Long = database.runAndGetLastInsertRowId(ioCoroutineDispatcher, block)

    /**
     * Emits null when the cancelledQuantityInfo query returns no row for the bill, and otherwise
     * the generated CancelledQuantityInfo projection.
     */
    fun getCancelledQuantityInfo(
        billId: Long
    ): Flow<CancelledQuantityInfo?> = database.billItemQueries.cancelledQuantityInfo(billId)
        .asOneOrNullFlow(ioCoroutineDispatcher)
}
