package sk.aldatra.kit.provider.codelists.codelists

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import sk.aldatra.kit.provider.codelists.ArticleEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleSetEntity
import sk.aldatra.kit.provider.codelists.ArticleSetItemEntity
import sk.aldatra.kit.provider.codelists.ArticleTypeEntity
import sk.aldatra.kit.provider.codelists.BarcodeEntity
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.ClosureEntity
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.DistributionDocumentEntity
import sk.aldatra.kit.provider.codelists.DistributionItemEntity
import sk.aldatra.kit.provider.codelists.DrawerTimelineEntity
import sk.aldatra.kit.provider.codelists.LockedBillEntity
import sk.aldatra.kit.provider.codelists.MeasureUnitEntity
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.PaymentTypeEntity
import sk.aldatra.kit.provider.codelists.PriceEntity
import sk.aldatra.kit.provider.codelists.PrinterEntity
import sk.aldatra.kit.provider.codelists.TableEntity
import sk.aldatra.kit.provider.codelists.TextTypeEntity
import sk.aldatra.kit.provider.codelists.VatGroupEntity

/**
 * Exposes the schema through the CodeListsDatabase class, read as CodeListsDatabase::class.schema,
 * so callers can create or migrate the database without referring to CodeListsDatabaseImpl. Its
 * operations return QueryResult.Value, so they run synchronously rather than through an async
 * driver.
 */
internal val KClass<CodeListsDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = CodeListsDatabaseImpl.Schema

/**
 * Creates the database on the given driver, called as CodeListsDatabase::class.newInstance(...).
 * Every adapter is required and has no default; each one maps the custom-typed columns of its
 * entity table between Kotlin values and what the driver stores. Arguments are forwarded by name
 * one-to-one, so an entity added to or dropped from the schema needs a matching change both in
 * this parameter list and in the constructor call below. The driver is handed over as is; nothing
 * here opens, migrates or closes it.
 */
internal fun KClass<CodeListsDatabase>.newInstance(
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
): CodeListsDatabase = CodeListsDatabaseImpl(
    driver = driver,
    articleEntityAdapter = articleEntityAdapter,
    articleGroupEntityAdapter = articleGroupEntityAdapter,
    articleGroupTypeEntityAdapter = articleGroupTypeEntityAdapter,
    articleSetEntityAdapter = articleSetEntityAdapter,
    articleSetItemEntityAdapter = articleSetItemEntityAdapter,
    articleTypeEntityAdapter = articleTypeEntityAdapter,
    barcodeEntityAdapter = barcodeEntityAdapter,
    billEntityAdapter = billEntityAdapter,
    billItemEntityAdapter = billItemEntityAdapter,
    billItemNoteEntityAdapter = billItemNoteEntityAdapter,
    billOrderEntityAdapter = billOrderEntityAdapter,
    billOrderRemovedItemEntityAdapter = billOrderRemovedItemEntityAdapter,
    billPaymentCardInfoEntityAdapter = billPaymentCardInfoEntityAdapter,
    billPaymentEntityAdapter = billPaymentEntityAdapter,
    closureEntityAdapter = closureEntityAdapter,
    distributionDocumentEntityAdapter = distributionDocumentEntityAdapter,
    distributionItemEntityAdapter = distributionItemEntityAdapter,
    drawerTimelineEntityAdapter = drawerTimelineEntityAdapter,
    lockedBillEntityAdapter = lockedBillEntityAdapter,
    measureUnitEntityAdapter = measureUnitEntityAdapter,
    parkedDocumentEntityAdapter = parkedDocumentEntityAdapter,
    paymentTypeEntityAdapter = paymentTypeEntityAdapter,
    priceEntityAdapter = priceEntityAdapter,
    printerEntityAdapter = printerEntityAdapter,
    tableEntityAdapter = tableEntityAdapter,
    textTypeEntityAdapter = textTypeEntityAdapter,
    vatGroupEntityAdapter = vatGroupEntityAdapter,
)
