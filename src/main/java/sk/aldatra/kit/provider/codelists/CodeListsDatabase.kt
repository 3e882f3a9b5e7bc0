/*
 * Defines the entry point to the code-list database: one query property per entity, grouping of
 * calls inherited from Transacter, and a companion that supplies the schema and builds instances.
 * A caller creates the SqlDriver and passes it, together with one column adapter per entity that
 * needs converters, to invoke. Every query is then reached through the returned object. Schema and
 * invoke both delegate to extensions imported from the codelists subpackage, so the concrete
 * implementation is not declared here.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.codelists.codelists.newInstance
import sk.aldatra.kit.provider.codelists.codelists.schema

/**
 * Implementations also provide Transacter's transaction and transactionWithResult, so calls across
 * several of these query properties can be grouped into one unit.
 */
interface CodeListsDatabase : Transacter {
    val articleGroupQueries: ArticleGroupQueries

    val articleGroupTypeQueries: ArticleGroupTypeQueries

    val articleQueries: ArticleQueries

    val articleSetItemQueries: ArticleSetItemQueries

    val articleSetQueries: ArticleSetQueries

    val articleTypeQueries: ArticleTypeQueries

    val articleViewQueries: ArticleViewQueries

    val barcodeQueries: BarcodeQueries

    val billItemNoteQueries: BillItemNoteQueries

    val billItemQueries: BillItemQueries

    val billItemViewQueries: BillItemViewQueries

    val billOrderQueries: BillOrderQueries

    val billOrderRemovedItemQueries: BillOrderRemovedItemQueries

    val billOrderRemovedItemViewQueries: BillOrderRemovedItemViewQueries

    val billPaymentCardInfoQueries: BillPaymentCardInfoQueries

    val billPaymentQueries: BillPaymentQueries

    val billQueries: BillQueries

    val billViewQueries: BillViewQueries

    val closureQueries: ClosureQueries

    val distributionDocumentQueries: DistributionDocumentQueries

    val distributionDocumentViewQueries: DistributionDocumentViewQueries

    val distributionItemQueries: DistributionItemQueries

    val drawerTimelineItemQueries: DrawerTimelineItemQueries

    val drawerTimelineQueries: DrawerTimelineQueries

    val lockedBillQueries: LockedBillQueries

    val measureUnitQueries: MeasureUnitQueries

    val pairedArticleQueries: PairedArticleQueries

    val parkedDocumentQueries: ParkedDocumentQueries

    val paymentTypeQueries: PaymentTypeQueries

    val paymentTypeViewQueries: PaymentTypeViewQueries

    val priceQueries: PriceQueries

    val printerQueries: PrinterQueries

    val subPaymentTypeQueries: SubPaymentTypeQueries

    val tableGroupQueries: TableGroupQueries

    val tableQueries: TableQueries

    val textItemQueries: TextItemQueries

    val textTypeQueries: TextTypeQueries

    val textTypeViewQueries: TextTypeViewQueries

    val userQueries: UserQueries

    val utilQueries: UtilQueries

    val vatGroupQueries: VatGroupQueries

    companion object {
        /**
         * This is a getter, not a stored value, so each read goes through the imported schema
         * extension again. The QueryResult.Value type means the schema's create and migrate steps
         * complete synchronously rather than returning an asynchronous result.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = CodeListsDatabase::class.schema

        /**
         * Lets callers write CodeListsDatabase(driver, ...) as if calling a constructor. The
         * adapters are forwarded positionally in the order they are declared. Each has its own
         * nested Adapter type, so a misplaced argument fails to compile instead of silently mixing
         * converters. Adding an entity that needs converters means adding a parameter here and
         * passing it on to newInstance in the matching position.
         */
        operator fun invoke(
            driver: SqlDriver,
            articleEntityAdapter: ArticleEntity.Adapter,
            articleGroupEntityAdapter: ArticleGroupEntity.Adapter,
            articleGroupTypeEntityAdapter: ArticleGroupTypeEntity.Adapter,
            articleSetEntityAdapter: ArticleSetEntity.Adapter,
            articleSetItemEntityAdapter: ArticleSetItemEntity.Adapter,
            articleTypeEntityAdapter: ArticleTypeEntity.Adapter,
            barcodeEntityAdapter: BarcodeEntity.Adapter,
            billEntityAdapter: BillEntity.Adapter,
            billItemEntityAdapter: BillItemEntity.Adapter,
            billItemNoteEntityAdapter: BillItemNoteEntity.Adapter,
            billOrderEntityAdapter: BillOrderEntity.Adapter,
            billOrderRemovedItemEntityAdapter: BillOrderRemovedItemEntity.Adapter,
            billPaymentCardInfoEntityAdapter: BillPaymentCardInfoEntity.Adapter,
            billPaymentEntityAdapter: BillPaymentEntity.Adapter,
            closureEntityAdapter: ClosureEntity.Adapter,
            distributionDocumentEntityAdapter: DistributionDocumentEntity.Adapter,
            distributionItemEntityAdapter: DistributionItemEntity.Adapter,
            drawerTimelineEntityAdapter: DrawerTimelineEntity.Adapter,
            lockedBillEntityAdapter: LockedBillEntity.Adapter,
            measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
            parkedDocumentEntityAdapter: ParkedDocumentEntity.Adapter,
            paymentTypeEntityAdapter: PaymentTypeEntity.Adapter,
            priceEntityAdapter: PriceEntity.Adapter,
            printerEntityAdapter: PrinterEntity.Adapter,
            tableEntityAdapter: TableEntity.Adapter,
            textTypeEntityAdapter: TextTypeEntity.Adapter,
            vatGroupEntityAdapter: VatGroupEntity.Adapter
        ): CodeListsDatabase = CodeListsDatabase::class.newInstance(driver, articleEntityAdapter,
            articleGroupEntityAdapter, articleGroupTypeEntityAdapter, articleSetEntityAdapter,
            articleSetItemEntityAdapter, articleTypeEntityAdapter, barcodeEntityAdapter, billEntityAdapter,
            billItemEntityAdapter, billItemNoteEntityAdapter, billOrderEntityAdapter,
            billOrderRemovedItemEntityAdapter, billPaymentCardInfoEntityAdapter, billPaymentEntityAdapter,
            closureEntityAdapter, distributionDocumentEntityAdapter, distributionItemEntityAdapter,
            drawerTimelineEntityAdapter, lockedBillEntityAdapter, measureUnitEntityAdapter,
            parkedDocumentEntityAdapter, paymentTypeEntityAdapter, priceEntityAdapter,
            printerEntityAdapter, tableEntityAdapter, textTypeEntityAdapter, vatGroupEntityAdapter)
    }
}
