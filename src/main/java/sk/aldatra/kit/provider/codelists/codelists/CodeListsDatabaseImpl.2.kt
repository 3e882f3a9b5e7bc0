package sk.aldatra.kit.provider.codelists.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.codelists.ArticleEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupQueries
import sk.aldatra.kit.provider.codelists.ArticleGroupTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupTypeQueries
import sk.aldatra.kit.provider.codelists.ArticleQueries
import sk.aldatra.kit.provider.codelists.ArticleSetEntity
import sk.aldatra.kit.provider.codelists.ArticleSetItemEntity
import sk.aldatra.kit.provider.codelists.ArticleSetItemQueries
import sk.aldatra.kit.provider.codelists.ArticleSetQueries
import sk.aldatra.kit.provider.codelists.ArticleTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleTypeQueries
import sk.aldatra.kit.provider.codelists.ArticleViewQueries
import sk.aldatra.kit.provider.codelists.BarcodeEntity
import sk.aldatra.kit.provider.codelists.BarcodeQueries
import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteQueries
import sk.aldatra.kit.provider.codelists.BillItemQueries
import sk.aldatra.kit.provider.codelists.BillItemViewQueries
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderQueries
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemQueries
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemViewQueries
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoQueries
import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.BillPaymentQueries
import sk.aldatra.kit.provider.codelists.BillQueries
import sk.aldatra.kit.provider.codelists.BillViewQueries
import sk.aldatra.kit.provider.codelists.ClosureEntity
import sk.aldatra.kit.provider.codelists.ClosureQueries
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.DistributionDocumentEntity
import sk.aldatra.kit.provider.codelists.DistributionDocumentQueries
import sk.aldatra.kit.provider.codelists.DistributionDocumentViewQueries
import sk.aldatra.kit.provider.codelists.DistributionItemEntity
import sk.aldatra.kit.provider.codelists.DistributionItemQueries
import sk.aldatra.kit.provider.codelists.DrawerTimelineEntity
import sk.aldatra.kit.provider.codelists.DrawerTimelineItemQueries
import sk.aldatra.kit.provider.codelists.DrawerTimelineQueries
import sk.aldatra.kit.provider.codelists.LockedBillEntity
import sk.aldatra.kit.provider.codelists.LockedBillQueries
import sk.aldatra.kit.provider.codelists.MeasureUnitEntity
import sk.aldatra.kit.provider.codelists.MeasureUnitQueries
import sk.aldatra.kit.provider.codelists.PairedArticleQueries
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.ParkedDocumentQueries
import sk.aldatra.kit.provider.codelists.PaymentTypeEntity
import sk.aldatra.kit.provider.codelists.PaymentTypeQueries
import sk.aldatra.kit.provider.codelists.PaymentTypeViewQueries
import sk.aldatra.kit.provider.codelists.PriceEntity
import sk.aldatra.kit.provider.codelists.PriceQueries
import sk.aldatra.kit.provider.codelists.PrinterEntity
import sk.aldatra.kit.provider.codelists.PrinterQueries
import sk.aldatra.kit.provider.codelists.SubPaymentTypeQueries
import sk.aldatra.kit.provider.codelists.TableEntity
import sk.aldatra.kit.provider.codelists.TableGroupQueries
import sk.aldatra.kit.provider.codelists.TableQueries
import sk.aldatra.kit.provider.codelists.TextItemQueries
import sk.aldatra.kit.provider.codelists.TextTypeEntity
import sk.aldatra.kit.provider.codelists.TextTypeQueries
import sk.aldatra.kit.provider.codelists.TextTypeViewQueries
import sk.aldatra.kit.provider.codelists.UserQueries
import sk.aldatra.kit.provider.codelists.UtilQueries
import sk.aldatra.kit.provider.codelists.VatGroupEntity
import sk.aldatra.kit.provider.codelists.VatGroupQueries

/**
 * Generated database implementation: it wires the query holders to the driver and
 * their entity adapters, and exposes them together with the schema.
 */
internal class CodeListsDatabaseImpl(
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
  vatGroupEntityAdapter: VatGroupEntity.Adapter,
) : TransacterImpl(driver), CodeListsDatabase {
  // Every holder gets the same driver that TransacterImpl received. A transaction opened through
  // this database therefore covers statements issued by any holder. Each holder is built once,
  // eagerly, in declaration order, when the database is constructed.
  override val articleQueries: ArticleQueries = ArticleQueries(driver, articleEntityAdapter)

  override val articleGroupQueries: ArticleGroupQueries = ArticleGroupQueries(driver,
      articleGroupEntityAdapter)

  override val articleGroupTypeQueries: ArticleGroupTypeQueries = ArticleGroupTypeQueries(driver,
      articleGroupTypeEntityAdapter)

  override val articleSetQueries: ArticleSetQueries = ArticleSetQueries(driver,
      articleSetEntityAdapter)

  override val articleSetItemQueries: ArticleSetItemQueries = ArticleSetItemQueries(driver,
      articleSetItemEntityAdapter)

  override val articleTypeQueries: ArticleTypeQueries = ArticleTypeQueries(driver,
      articleTypeEntityAdapter)

  // This holder takes the adapters of five entities instead of one. The same adapter instances are
  // passed to several holders, so a column type decodes the same way whichever holder reads it.
  // When a holder needs another adapter, add it from the constructor parameters rather than
  // creating a new one here.
  override val articleViewQueries: ArticleViewQueries = ArticleViewQueries(driver,
      articleEntityAdapter, measureUnitEntityAdapter, articleTypeEntityAdapter,
      articleGroupEntityAdapter, articleGroupTypeEntityAdapter)

  override val barcodeQueries: BarcodeQueries = BarcodeQueries(driver, barcodeEntityAdapter)

  // BillQueries takes eight adapters, more than any other holder. The shared measure-unit adapter
  // is also passed to ArticleViewQueries, BillItemViewQueries, BillOrderRemovedItemViewQueries and
  // DistributionItemQueries. Changing that adapter affects all of them.
  override val billQueries: BillQueries = BillQueries(driver, billEntityAdapter,
      billItemEntityAdapter, billPaymentEntityAdapter, parkedDocumentEntityAdapter,
      billOrderRemovedItemEntityAdapter, lockedBillEntityAdapter, billOrderEntityAdapter,
      measureUnitEntityAdapter)

  override val billItemQueries: BillItemQueries = BillItemQueries(driver, billItemEntityAdapter)

  override val billItemNoteQueries: BillItemNoteQueries = BillItemNoteQueries(driver,
      billItemNoteEntityAdapter)

  // The bill adapter reaches this holder as well as BillQueries, BillPaymentQueries and
  // BillViewQueries. All four must see the same instance so that bill columns decode consistently.
  override val billItemViewQueries: BillItemViewQueries = BillItemViewQueries(driver,
      billItemEntityAdapter, measureUnitEntityAdapter, articleTypeEntityAdapter,
      articleEntityAdapter, billEntityAdapter, billOrderEntityAdapter)

  override val billOrderQueries: BillOrderQueries = BillOrderQueries(driver,
      billOrderEntityAdapter, billItemEntityAdapter)

  override val billOrderRemovedItemQueries: BillOrderRemovedItemQueries =
      BillOrderRemovedItemQueries(driver, billOrderRemovedItemEntityAdapter)

  override val billOrderRemovedItemViewQueries: BillOrderRemovedItemViewQueries =
      BillOrderRemovedItemViewQueries(driver, billOrderRemovedItemEntityAdapter,
      measureUnitEntityAdapter)

  override val billPaymentQueries: BillPaymentQueries = BillPaymentQueries(driver,
      billPaymentEntityAdapter, billEntityAdapter, paymentTypeEntityAdapter)

  override val billPaymentCardInfoQueries: BillPaymentCardInfoQueries =
      BillPaymentCardInfoQueries(driver, billPaymentCardInfoEntityAdapter)

  // BillViewQueries reuses the bill, parked-document and bill-item adapters already handed to
  // BillQueries. Replacing one of those parameters changes decoding for both holders.
  override val billViewQueries: BillViewQueries = BillViewQueries(driver, billEntityAdapter,
      parkedDocumentEntityAdapter, billItemEntityAdapter)

  override val closureQueries: ClosureQueries = ClosureQueries(driver, closureEntityAdapter)

  override val distributionDocumentQueries: DistributionDocumentQueries =
      DistributionDocumentQueries(driver, distributionDocumentEntityAdapter)

  override val distributionDocumentViewQueries: DistributionDocumentViewQueries =
      DistributionDocumentViewQueries(driver, distributionDocumentEntityAdapter)

  // The measure-unit adapter is shared with the article and bill holders, so distribution items
  // decode unit columns the same way they do.
  override val distributionItemQueries: DistributionItemQueries = DistributionItemQueries(driver,
      distributionItemEntityAdapter, measureUnitEntityAdapter)

  override val drawerTimelineQueries: DrawerTimelineQueries = DrawerTimelineQueries(driver,
      drawerTimelineEntityAdapter)

  // This holder takes only the driver, and no entity adapter reaches it. The same applies to
  // PairedArticleQueries, SubPaymentTypeQueries, TableGroupQueries, TextItemQueries, UserQueries
  // and UtilQueries.
  override val drawerTimelineItemQueries: DrawerTimelineItemQueries =
      DrawerTimelineItemQueries(driver)

  override val lockedBillQueries: LockedBillQueries = LockedBillQueries(driver,
      lockedBillEntityAdapter)

  override val measureUnitQueries: MeasureUnitQueries = MeasureUnitQueries(driver,
      measureUnitEntityAdapter)

  // No adapter is passed here. A holder that needs one must receive it from the constructor
  // parameters like the others.
  override val pairedArticleQueries: PairedArticleQueries = PairedArticleQueries(driver)

  override val parkedDocumentQueries: ParkedDocumentQueries = ParkedDocumentQueries(driver,
      parkedDocumentEntityAdapter)

  override val paymentTypeQueries: PaymentTypeQueries = PaymentTypeQueries(driver,
      paymentTypeEntityAdapter)

  override val paymentTypeViewQueries: PaymentTypeViewQueries = PaymentTypeViewQueries(driver,
      paymentTypeEntityAdapter)

  override val priceQueries: PriceQueries = PriceQueries(driver, priceEntityAdapter)

  override val printerQueries: PrinterQueries = PrinterQueries(driver, printerEntityAdapter)

  override val subPaymentTypeQueries: SubPaymentTypeQueries = SubPaymentTypeQueries(driver)

  override val tableQueries: TableQueries = TableQueries(driver, tableEntityAdapter)

  override val tableGroupQueries: TableGroupQueries = TableGroupQueries(driver)

  override val textItemQueries: TextItemQueries = TextItemQueries(driver)

  override val textTypeQueries: TextTypeQueries = TextTypeQueries(driver, textTypeEntityAdapter)

  override val textTypeViewQueries: TextTypeViewQueries = TextTypeViewQueries(driver,
      textTypeEntityAdapter)

  override val userQueries: UserQueries = UserQueries(driver)

  override val vatGroupQueries: VatGroupQueries = VatGroupQueries(driver, vatGroupEntityAdapter)

  override val utilQueries: UtilQueries = UtilQueries(driver)

  // The schema's result type is QueryResult.Value, SQLDelight's synchronous result, so both create
  // and migrate finish their work before returning. This object therefore fits only a driver that
  // runs statements synchronously.
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Builds every table on an empty database in one call. The Unit result carries no status, so a
    // failing statement reaches the caller only as an exception thrown by the driver.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> = QueryResult.Value(create_0iQ1_z0(driver))

    // Moves an existing database from oldVersion to newVersion. SQLDelight runs each AfterVersion
    // callback once the migration has passed that callback's version. The callbacks are forwarded
    // with the spread operator so they arrive as separate vararg entries rather than as a single
    // array.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Value(migrate_zeHU3Mk(driver, oldVersion, newVersion, *callbacks))
  }
}
