/*
 * Holds the SQLite layout and the query access for code lists, bills, closures, drawer timelines
 * and related data through SQLDelight. Constructing the class creates each query holder once, on a
 * single shared driver. The nested Schema reports version 38 and builds that layout in create for
 * an empty database. In migrate it walks an older database up through migrateInternal, where each
 * block moves the layout from version N to N+1, and it stops at AfterVersion callbacks along the
 * way. A new install runs only create and an upgrade runs only the blocks, so both paths have to
 * end with the same tables, views and indexes.
 */
package sk.aldatra.kit.provider.codelists.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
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
 * Reached as CodeListsDatabase::class.schema. It returns the single Schema object below, whose
 * create and migrate take the driver as an argument, so callers can set up or upgrade a database
 * before any instance of the class exists.
 */
internal val KClass<CodeListsDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = CodeListsDatabaseImpl.Schema

/**
 * Reached as CodeListsDatabase::class.newInstance(driver, ...). Every adapter is passed on by
 * name, so the parameter order here need not follow the constructor. A table that gains an adapter
 * needs a new parameter both here and in the constructor before any holder can receive it.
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
  // Each holder below is built once, while the database is constructed, on the same driver that
  // TransacterImpl received. A transaction opened through this object therefore spans statements
  // issued by any of the holders.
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

  // Reads articleViewEntity, whose columns come from articleEntity, measureUnitEntity,
  // articleTypeEntity, articleGroupEntity and articleGroupTypeEntity, and receives the adapter of
  // each of those five tables. The view also returns price, barcode and paired article columns,
  // but no adapter for those tables is passed here.
  override val articleViewQueries: ArticleViewQueries = ArticleViewQueries(driver,
      articleEntityAdapter, measureUnitEntityAdapter, articleTypeEntityAdapter,
      articleGroupEntityAdapter, articleGroupTypeEntityAdapter)

  override val barcodeQueries: BarcodeQueries = BarcodeQueries(driver, barcodeEntityAdapter)

  // Takes eight adapters, the most of any holder here: bill, bill item, bill payment, parked
  // document, removed order item, locked bill, bill order and measure unit. A new column type in
  // any of those tables reaches this holder through its adapter.
  override val billQueries: BillQueries = BillQueries(driver, billEntityAdapter,
      billItemEntityAdapter, billPaymentEntityAdapter, parkedDocumentEntityAdapter,
      billOrderRemovedItemEntityAdapter, lockedBillEntityAdapter, billOrderEntityAdapter,
      measureUnitEntityAdapter)

  // Receives only billItemEntityAdapter. CodeListDatabaseMigrations separately builds its own
  // BillItemQueries on the raw driver during the after-29 callback, outside this class.
  override val billItemQueries: BillItemQueries = BillItemQueries(driver, billItemEntityAdapter)

  override val billItemNoteQueries: BillItemNoteQueries = BillItemNoteQueries(driver,
      billItemNoteEntityAdapter)

  // Its six adapters match the six tables that billItemViewEntity joins: bill items, measure
  // units, article types, articles, bills and bill orders.
  override val billItemViewQueries: BillItemViewQueries = BillItemViewQueries(driver,
      billItemEntityAdapter, measureUnitEntityAdapter, articleTypeEntityAdapter,
      articleEntityAdapter, billEntityAdapter, billOrderEntityAdapter)

  // Receives billItemEntityAdapter besides its own. Items are the rows that link to orders,
  // through billItemEntity.bill_order_id.
  override val billOrderQueries: BillOrderQueries = BillOrderQueries(driver,
      billOrderEntityAdapter, billItemEntityAdapter)

  override val billOrderRemovedItemQueries: BillOrderRemovedItemQueries =
      BillOrderRemovedItemQueries(driver, billOrderRemovedItemEntityAdapter)

  // Matches billOrderRemovedItemViewEntity, which adds measure unit columns to removed items, so
  // the measure unit adapter comes next to the removed item one.
  override val billOrderRemovedItemViewQueries: BillOrderRemovedItemViewQueries =
      BillOrderRemovedItemViewQueries(driver, billOrderRemovedItemEntityAdapter,
      measureUnitEntityAdapter)

  // Besides payments, it takes the bill and payment type adapters, the two tables that
  // billPaymentEntity references with RESTRICT.
  override val billPaymentQueries: BillPaymentQueries = BillPaymentQueries(driver,
      billPaymentEntityAdapter, billEntityAdapter, paymentTypeEntityAdapter)

  override val billPaymentCardInfoQueries: BillPaymentCardInfoQueries =
      BillPaymentCardInfoQueries(driver, billPaymentCardInfoEntityAdapter)

  // Receives the adapters for billEntity, parkedDocumentEntity and billItemEntity, whose columns
  // billViewEntity returns. tableEntity and tableGroupEntity contribute only a name column each to
  // that view and get no adapter here.
  override val billViewQueries: BillViewQueries = BillViewQueries(driver, billEntityAdapter,
      parkedDocumentEntityAdapter, billItemEntityAdapter)

  // Works on closureEntity, where id is AUTOINCREMENT and number is UNIQUE (see create). An insert
  // that repeats an existing closure number is rejected by SQLite itself.
  override val closureQueries: ClosureQueries = ClosureQueries(driver, closureEntityAdapter)

  override val distributionDocumentQueries: DistributionDocumentQueries =
      DistributionDocumentQueries(driver, distributionDocumentEntityAdapter)

  // Shares distributionDocumentEntityAdapter with the table holder above, because the view returns
  // every document column plus itemsCount.
  override val distributionDocumentViewQueries: DistributionDocumentViewQueries =
      DistributionDocumentViewQueries(driver, distributionDocumentEntityAdapter)

  // Receives measureUnitEntityAdapter next to its own, although
  // distributionItemEntity.measure_unit_id carries no foreign key.
  override val distributionItemQueries: DistributionItemQueries = DistributionItemQueries(driver,
      distributionItemEntityAdapter, measureUnitEntityAdapter)

  override val drawerTimelineQueries: DrawerTimelineQueries = DrawerTimelineQueries(driver,
      drawerTimelineEntityAdapter)

  // Built with the driver alone, like pairedArticleQueries, subPaymentTypeQueries,
  // tableGroupQueries, textItemQueries, userQueries and utilQueries. None of these seven receives
  // an entity adapter, so any column they return is read with SQLDelight's built-in types.
  override val drawerTimelineItemQueries: DrawerTimelineItemQueries =
      DrawerTimelineItemQueries(driver)

  override val lockedBillQueries: LockedBillQueries = LockedBillQueries(driver,
      lockedBillEntityAdapter)

  override val measureUnitQueries: MeasureUnitQueries = MeasureUnitQueries(driver,
      measureUnitEntityAdapter)

  override val pairedArticleQueries: PairedArticleQueries = PairedArticleQueries(driver)

  override val parkedDocumentQueries: ParkedDocumentQueries = ParkedDocumentQueries(driver,
      parkedDocumentEntityAdapter)

  override val paymentTypeQueries: PaymentTypeQueries = PaymentTypeQueries(driver,
      paymentTypeEntityAdapter)

  // Reads paymentTypeViewEntity with only the payment type adapter. The sub_payment_* columns come
  // from subPaymentTypeEntity, which has no adapter parameter in this class.
  override val paymentTypeViewQueries: PaymentTypeViewQueries = PaymentTypeViewQueries(driver,
      paymentTypeEntityAdapter)

  override val priceQueries: PriceQueries = PriceQueries(driver, priceEntityAdapter)

  override val printerQueries: PrinterQueries = PrinterQueries(driver, printerEntityAdapter)

  override val subPaymentTypeQueries: SubPaymentTypeQueries = SubPaymentTypeQueries(driver)

  override val tableQueries: TableQueries = TableQueries(driver, tableEntityAdapter)

  override val tableGroupQueries: TableGroupQueries = TableGroupQueries(driver)

  override val textItemQueries: TextItemQueries = TextItemQueries(driver)

  override val textTypeQueries: TextTypeQueries = TextTypeQueries(driver, textTypeEntityAdapter)

  // Same pattern as the payment type view: only textTypeEntityAdapter is passed, and the item_*
  // columns of textTypeViewEntity come from textItemEntity, which has no adapter parameter here.
  override val textTypeViewQueries: TextTypeViewQueries = TextTypeViewQueries(driver,
      textTypeEntityAdapter)

  override val userQueries: UserQueries = UserQueries(driver)

  // CodeListDatabaseMigrations builds a second VatGroupQueries on the raw driver inside the
  // after-29 callback. This one belongs to the constructed database.
  override val vatGroupQueries: VatGroupQueries = VatGroupQueries(driver, vatGroupEntityAdapter)

  override val utilQueries: UtilQueries = UtilQueries(driver)

  // Schema is a singleton object, so create and migrate keep no state between calls, and
  // everything they do goes through the driver argument. Neither of them needs a database
  // instance.
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Target version 38. A database below it is upgraded with migrate(oldVersion, 38), and the
    // highest block in migrateInternal moves 37 to 38. Adding a block for 38 therefore also means
    // raising this value to 39.
    override val version: Long
      get() = 38

        // Builds version 38 directly on an empty database, with one execute call per object: 33
        // tables, then 7 views, then 34 indexes. Tables may name parents defined further down, for
        // example billEntity referencing closureEntity and userEntity. SQLite looks up a foreign
        // key's parent only when rows are written, not when the table is created.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
          // Each statement goes through driver.execute with a null identifier, so no prepared
          // statement is cached, and with 0 bound parameters; trimMargin strips each line up to
          // its | margin. articleEntity uses INTEGER PRIMARY KEY without AUTOINCREMENT and
          // declares no foreign keys. Its group_id, type_id, measure_unit_id and
          // print_order_printer_id are therefore plain numbers that no constraint checks, while
          // barcode, price, article set and paired article rows cascade from it.
          driver.execute(null, """
              |CREATE TABLE articleEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    plu TEXT NOT NULL,
              |    package_quantity INTEGER NOT NULL,
              |    full_name TEXT NOT NULL,
              |    short_name TEXT,
              |    text_1 TEXT,
              |    text_2 TEXT,
              |    text_3 TEXT,
              |    group_id INTEGER,
              |    vat_group_index INTEGER NOT NULL,
              |    vat_group_secondary_index INTEGER,
              |    measure_unit_id INTEGER NOT NULL,
              |    text_code_list_1_id INTEGER,
              |    type_id INTEGER,
              |    print_order_printer_id INTEGER,
              |    favorite INTEGER  NOT NULL,
              |    favorite_order INTEGER NOT NULL,
              |    recycling_fee REAL,
              |    print_order_enabled INTEGER NOT NULL,
              |    valid_from TEXT,
              |    valid_to TEXT,
              |    serial_number_required INTEGER NOT NULL,
              |    serial_number_mask TEXT,
              |    articles_list_id INTEGER NOT NULL,
              |    max_sale_quantity REAL,
              |    button_color TEXT,
              |    image_id TEXT,
              |    image TEXT
              |)
              """.trimMargin(), 0)
          // Groups point at group types with ON DELETE CASCADE: while foreign keys are enforced,
          // deleting a type deletes its groups. Articles of those groups keep their group_id,
          // because articleEntity has no foreign key, and articleViewEntity's LEFT JOIN then gives
          // them NULL group columns.
          driver.execute(null, """
              |CREATE TABLE articleGroupEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT NOT NULL,
              |    favorite_order INTEGER NOT NULL,
              |    type_id INTEGER,
              |    button_color TEXT,
              |    image TEXT,
              |    FOREIGN KEY (type_id) REFERENCES articleGroupTypeEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Group types have a nullable name and button_color but a required favorite_order.
          // articleViewEntity reaches them only through articleGroupEntity.type_id, so an article
          // without a group also gets NULL group_type_* columns.
          driver.execute(null, """
              |CREATE TABLE articleGroupTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    favorite_order INTEGER NOT NULL,
              |    button_color TEXT
              |)
              """.trimMargin(), 0)
          // Article sets cascade from articleEntity and their items cascade from the sets. With
          // enforcement on, deleting one article removes its sets and every item of those sets in
          // a single statement.
          driver.execute(null, """
              |CREATE TABLE articleSetEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    level_order INTEGER NOT NULL,
              |    level_name TEXT NOT NULL,
              |    article_id INTEGER NOT NULL,
              |    FOREIGN KEY (article_id) REFERENCES articleEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Set items have no primary key and name their content by article_plu and
          // article_group_number, both nullable, with no constraint behind either. quantity is
          // required, and only article_set_id is checked by a foreign key.
          driver.execute(null, """
              |CREATE TABLE articleSetItemEntity(
              |    article_plu TEXT,
              |    article_group_number INTEGER,
              |    quantity REAL NOT NULL,
              |    article_set_id INTEGER NOT NULL,
              |    FOREIGN KEY (article_set_id) REFERENCES articleSetEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Article types are referenced from articleEntity.type_id and
          // billItemEntity.article_type_id without foreign keys. Both views LEFT JOIN this table,
          // so an unknown type id gives NULL type columns instead of removing the row.
          driver.execute(null, """
              |CREATE TABLE articleTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    base_type INTEGER NOT NULL,
              |    name TEXT,
              |    text TEXT,
              |    intangible INTEGER NOT NULL,
              |    service INTEGER NOT NULL,
              |    product INTEGER NOT NULL,
              |    material INTEGER NOT NULL,
              |    returnable_pack INTEGER NOT NULL,
              |    win_payout INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // Barcodes cascade from both their article and their measure unit. measure_unit_id is
          // nullable, and a NULL value is exempt from the foreign key check. active is required,
          // while package_quantity and the serial number fields are optional.
          driver.execute(null, """
              |CREATE TABLE barcodeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    article_id INTEGER NOT NULL,
              |    ean TEXT NOT NULL,
              |    chr_1 TEXT,
              |    chr_2 TEXT,
              |    name TEXT,
              |    measure_unit_id INTEGER,
              |    package_quantity INTEGER,
              |    serial_number_enabled INTEGER,
              |    serial_number_mask TEXT,
              |    order_value INTEGER, -- order is reserved word
              |    active INTEGER NOT NULL,
              |    FOREIGN KEY (article_id) REFERENCES articleEntity(id) ON DELETE CASCADE,
              |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Bills use TEXT ids, which block 34 cast from the earlier integers. closure_id is
          // nullable and RESTRICT, so a closure still referenced by a bill cannot be deleted while
          // foreign keys are enforced; user_id is required and RESTRICT as well. name and
          // is_forbidden_cancellation have defaults, but documentNumber has none, so every insert
          // must supply it. pairingUid and documentNumber keep camelCase names, and queries must
          // spell them that way.
          driver.execute(null, """
              |CREATE TABLE billEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    closure_id INTEGER REFERENCES closureEntity(id) ON DELETE RESTRICT,
              |    uuid TEXT NOT NULL,
              |    number TEXT,
              |    name TEXT NOT NULL DEFAULT '',
              |    type INTEGER NOT NULL,
              |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
              |    created_at_utc TEXT NOT NULL,
              |    processed_at_utc TEXT,
              |    sent_to_portal_at_utc TEXT,
              |    status INTEGER NOT NULL,
              |    processed_total_sum_incl_disc REAL,
              |    rounding REAL,
              |    fiscal_document_number TEXT,
              |    fiscal_code TEXT,
              |    fiscal_uuid TEXT,
              |    is_forbidden_cancellation INTEGER NOT NULL DEFAULT 0,
              |    reference TEXT,
              |    pairingUid TEXT,
              |    documentNumber INTEGER NOT NULL,
              |    reason TEXT,
              |    note TEXT,
              |    paragon_number TEXT,
              |    paragon_datetime TEXT,
              |    originally_processed_at_utc TEXT,
              |    amount_discount REAL,
              |    percentual_discount INTEGER
              |)
              """.trimMargin(), 0)
          // Items belong to a bill through a RESTRICT reference, so a bill that has items cannot
          // be deleted while foreign keys are enforced. parent_id points at another item and
          // cascades, so deleting a parent also removes its child items. vat_group_rate defaults
          // to -1.0, which rows keep until a rate is written, and cancelled_quantity defaults to
          // 0. bill_order_id and article_type_id carry no constraint.
          driver.execute(null, """
              |CREATE TABLE billItemEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    name TEXT NOT NULL,
              |    short_name TEXT NOT NULL,
              |    bill_id TEXT NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
              |    vat_group_index INTEGER NOT NULL,
              |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
              |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
              |    created_at_utc TEXT NOT NULL,
              |    unit_price_incl_vat REAL NOT NULL,
              |    netto INTEGER,
              |    quantity REAL NOT NULL,
              |    amount_discount REAL,
              |    percentual_discount INTEGER,
              |    reference TEXT,
              |    plu TEXT,
              |    ean TEXT,
              |    cancelled_quantity REAL NOT NULL DEFAULT 0,
              |    parent_id TEXT REFERENCES billItemEntity(id) ON DELETE CASCADE,
              |    article_type_id INTEGER,
              |    serial_number TEXT,
              |    vat_group_rate REAL NOT NULL DEFAULT -1.0,
              |    processed_total_sum_incl_disc REAL,
              |    bill_order_id TEXT
              |
              |)
              """.trimMargin(), 0)
          // Notes cascade from their item. predefined_text_item_id uses NO ACTION: while foreign
          // keys are enforced, deleting a text item that a note still names fails at the end of
          // that statement. A NULL value here is not checked.
          driver.execute(null, """
              |CREATE TABLE billItemNoteEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_item_id TEXT NOT NULL REFERENCES billItemEntity(id) ON DELETE CASCADE,
              |    predefined_text_item_id INTEGER REFERENCES textItemEntity(id) ON DELETE NO ACTION,
              |    text TEXT NOT NULL,
              |    enabled INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // Orders have no reference to a bill; items point at them through
          // billItemEntity.bill_order_id. bill_scoped_order_number is required, while
          // shop_scoped_order_number may be NULL.
          driver.execute(null, """
              |CREATE TABLE billOrderEntity(
              |    id TEXT PRIMARY KEY NOT NULL,
              |    shop_scoped_order_number INTEGER,
              |    bill_scoped_order_number INTEGER NOT NULL,
              |    created_at TEXT NOT NULL,
              |    print_status INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // Removed order items have no foreign keys and store their own name, quantity,
          // measure_unit_id and printer_id. Only bill_item_id, original_bill_order_id and quantity
          // are required; bill_id and bill_order_id may be NULL.
          driver.execute(null, """
              |CREATE TABLE billOrderRemovedItemEntity(
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_item_id TEXT NOT NULL,
              |    bill_id TEXT,
              |    original_bill_order_id TEXT NOT NULL,
              |    bill_order_id TEXT,
              |    name TEXT,
              |    quantity REAL NOT NULL,
              |    measure_unit_id INTEGER,
              |    printer_id INTEGER
              |)
              """.trimMargin(), 0)
          // Payments reference their bill and their payment type with RESTRICT. While foreign keys
          // are enforced, neither a bill nor a payment type that still has payments can be
          // deleted.
          driver.execute(null, """
              |CREATE TABLE billPaymentEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_id TEXT NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
              |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
              |    pc_value REAL NOT NULL,
              |    quantity INTEGER NOT NULL,
              |    uuid TEXT NOT NULL
              |)
              """.trimMargin(), 0)
          // Card details reference their payment with RESTRICT, so a payment that has card data
          // cannot be deleted first while foreign keys are enforced. Most fields are required
          // text; vs, pan and tip_amount may be NULL.
          driver.execute(null, """
              |CREATE TABLE billPaymentCardInfoEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_payment_id TEXT NOT NULL REFERENCES billPaymentEntity(id) ON DELETE RESTRICT,
              |    is_accepted INTEGER NOT NULL,
              |    type INTEGER  NOT NULL,
              |    aid TEXT NOT NULL,
              |    tid TEXT NOT NULL,
              |    is_signature INTEGER NOT NULL,
              |    is_pin INTEGER NOT NULL,
              |    card_type TEXT NOT NULL,
              |    auth_code TEXT NOT NULL,
              |    message TEXT NOT NULL,
              |    card_hash TEXT NOT NULL,
              |    sequence_number TEXT NOT NULL,
              |    vs TEXT,
              |    pan TEXT,
              |    tip_amount REAL,
              |    date_time_utc TEXT NOT NULL
              |)
              """.trimMargin(), 0)
          // Closures use AUTOINCREMENT, so an id is never handed out twice, even after a deletion.
          // number is UNIQUE, so inserting a second closure with an existing number fails.
          // closed_at_utc, sent_to_portal_at_utc and protocol_pairing_number are nullable.
          driver.execute(null, """
              |CREATE TABLE closureEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    number INTEGER UNIQUE NOT NULL,
              |    status INTEGER NOT NULL,
              |    closed_at_utc TEXT,
              |    sent_to_portal_at_utc TEXT,
              |    protocol_pairing_number INTEGER
              |)
              """.trimMargin(), 0)
          // Distribution documents use a NOT NULL TEXT primary key, which every insert has to
          // provide. Only document_type, document_number and price_total_incl_vat are required
          // besides it.
          driver.execute(null, """
              |CREATE TABLE distributionDocumentEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    document_type INTEGER NOT NULL,
              |    payment_document_type INTEGER,
              |    document_number TEXT NOT NULL,
              |    date TEXT,
              |    barcode TEXT,
              |    reference TEXT,
              |    price_total_incl_vat REAL NOT NULL,
              |    currency TEXT,
              |    allowed_payment_types TEXT,
              |    items_quantity_confirmation INTEGER,
              |    text1 TEXT,
              |    text2 TEXT,
              |    text3 TEXT,
              |    text_long1 TEXT,
              |    implementation_partner_id INTEGER,
              |    order_value INTEGER -- since `order` is reserved word, we use `order_value` instead
              |)
              """.trimMargin(), 0)
          // Items get AUTOINCREMENT ids and cascade from their document, so deleting a document
          // removes its items while foreign keys are enforced. measure_unit_id is required but is
          // not a foreign key.
          driver.execute(null, """
              |CREATE TABLE distributionItemEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    distribution_document_id TEXT NOT NULL,
              |    article TEXT NOT NULL,
              |    ean TEXT,
              |    name TEXT NOT NULL,
              |    vat_id INTEGER,
              |    measure_unit_id INTEGER NOT NULL,
              |    behavior INTEGER,
              |    quantity REAL NOT NULL,
              |    price_incl_vat REAL NOT NULL,
              |    price_total_incl_vat REAL NOT NULL,
              |    document_storno_reference TEXT,
              |    external_uid TEXT,
              |    FOREIGN KEY (distribution_document_id) REFERENCES distributionDocumentEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Timeline entries hold only an AUTOINCREMENT id and an optional UTC datetime; the
          // amounts live in drawerTimelineItemEntity.
          driver.execute(null, """
              |CREATE TABLE drawerTimelineEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    datetime_utc TEXT
              |)
              """.trimMargin(), 0)
          // Each item names its timeline and a payment type with RESTRICT and carries a required
          // value. While foreign keys are enforced, the items have to be removed before their
          // timeline or payment type can be.
          driver.execute(null, """
              |CREATE TABLE drawerTimelineItemEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    drawer_timeline_id INTEGER NOT NULL REFERENCES drawerTimelineEntity(id) ON DELETE RESTRICT,
              |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
              |    value REAL NOT NULL
              |)
              """.trimMargin(), 0)
          // Locks have no primary key. UNIQUE(bill_id) allows one row per bill, and device_id may
          // be NULL.
          driver.execute(null, """
              |CREATE TABLE lockedBillEntity (
              |    bill_id TEXT NOT NULL,
              |    device_id TEXT,
              |    UNIQUE (bill_id)
              |)
              """.trimMargin(), 0)
          // Measure units are referenced from articles, barcodes, bill items, distribution items
          // and removed order items. Only barcodeEntity and billItemEntity declare foreign keys to
          // this table. Every column except name is required.
          driver.execute(null, """
              |CREATE TABLE measureUnitEntity (
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    decimal_places INTEGER NOT NULL,
              |    default_value INTEGER NOT NULL,
              |    type INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // Paired articles have no primary key: id is the article's id and cascades from
          // articleEntity, and plu holds the paired code. An article with two paired rows appears
          // twice in articleViewEntity.
          driver.execute(null, """
              |CREATE TABLE pairedArticleEntity(
              |    plu TEXT NOT NULL,
              |    id INTEGER NOT NULL,
              |    FOREIGN KEY (id) REFERENCES articleEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // UNIQUE(bill_id) allows one parked record per bill. The record cascades from
          // billEntity, so deleting a bill removes it while foreign keys are enforced. table_id is
          // nullable and has no foreign key to tableEntity.
          driver.execute(null, """
              |CREATE TABLE parkedDocumentEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_id TEXT NOT NULL,
              |    table_id INTEGER,
              |    last_parked_at_utc TEXT,
              |    FOREIGN KEY (bill_id) REFERENCES billEntity(id) ON DELETE CASCADE,
              |    UNIQUE (bill_id)
              |)
              """.trimMargin(), 0)
          // Payment types take their integer ids from the inserted rows. exchange_rate and the
          // four other INTEGER NOT NULL columns are required; name, code and document_type are
          // optional.
          driver.execute(null, """
              |CREATE TABLE paymentTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    cash_return_allowed INTEGER NOT NULL,
              |    code TEXT,
              |    exchange_rate REAL NOT NULL,
              |    non_taxable INTEGER NOT NULL,
              |    variable_symbol_required INTEGER NOT NULL,
              |    combined_payments INTEGER NOT NULL,
              |    document_type INTEGER
              |)
              """.trimMargin(), 0)
          // Prices cascade from their article and require ean and price_incl_vat; date_from and
          // date_to are optional text. articleViewEntity inner-joins this table, so an article
          // with no price row is absent from the view.
          driver.execute(null, """
              |CREATE TABLE priceEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    article_id INTEGER NOT NULL,
              |    ean TEXT NOT NULL,
              |    price_code_id INTEGER,
              |    price_incl_vat REAL NOT NULL,
              |    original_price_incl_vat REAL,
              |    netto INTEGER,
              |    date_from TEXT,
              |    date_to TEXT,
              |    FOREIGN KEY (article_id) REFERENCES articleEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Printers have no foreign keys, and no table declares one to them.
          // articleEntity.print_order_printer_id and billOrderRemovedItemEntity.printer_id are
          // unchecked numbers.
          driver.execute(null, """
              |CREATE TABLE printerEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    printer_number INTEGER NOT NULL,
              |    name TEXT NOT NULL,
              |    usage_modes TEXT,
              |    active INTEGER,
              |    protocol INTEGER,
              |    ip_address TEXT,
              |    port INTEGER
              |)
              """.trimMargin(), 0)
          // Sub payment types cascade from their payment type. paymentTypeViewEntity returns one
          // row for each of them.
          driver.execute(null, """
              |CREATE TABLE subPaymentTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    value REAL,
              |    payment_type_id INTEGER NOT NULL,
              |    FOREIGN KEY (payment_type_id) REFERENCES paymentTypeEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Rows require group_id, number and type. group_id has no foreign key to
          // tableGroupEntity, so an unknown group only shows up as a NULL group name in
          // billViewEntity.
          driver.execute(null, """
              |CREATE TABLE tableEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    group_id INTEGER NOT NULL,
              |    number INTEGER NOT NULL,
              |    type INTEGER NOT NULL,
              |    name TEXT,
              |    image TEXT
              |)
              """.trimMargin(), 0)
          // Table groups hold only an id and an optional name; billViewEntity reaches them through
          // tableEntity.group_id.
          driver.execute(null, """
              |CREATE TABLE tableGroupEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT
              |)
              """.trimMargin(), 0)
          // Text items cascade from their text type, so deleting a type removes its items while
          // foreign keys are enforced. If a billItemNoteEntity row still names one of those items,
          // its NO ACTION reference makes that delete fail.
          driver.execute(null, """
              |CREATE TABLE textItemEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    text TEXT,
              |    text_type_id INTEGER NOT NULL,
              |    FOREIGN KEY (text_type_id) REFERENCES textTypeEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // Text types hold a required type number and an optional name, and their items hang off
          // them through textItemEntity.text_type_id.
          driver.execute(null, """
              |CREATE TABLE textTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    type INTEGER NOT NULL,
              |    name TEXT
              |)
              """.trimMargin(), 0)
          // Users need a unique personal_number. billEntity.user_id refers here with RESTRICT, so
          // a user who has bills cannot be deleted while foreign keys are enforced.
          driver.execute(null, """
              |CREATE TABLE userEntity (
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT NOT NULL,
              |    personal_number TEXT UNIQUE NOT NULL,
              |    password TEXT
              |)
              """.trimMargin(), 0)
          // VAT groups have their own id and a separate vat_index that is not UNIQUE, so one index
          // may occur in several rows with different valid_from/valid_to ranges. Articles and bill
          // items store the index, not the id; block 27 of migrateInternal split the old id into
          // these two columns.
          driver.execute(null, """
              |CREATE TABLE vatGroupEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    vat_index INTEGER NOT NULL,
              |    valid_from TEXT NOT NULL,
              |    valid_to TEXT NOT NULL,
              |    value REAL NOT NULL
              |)
              """.trimMargin(), 0)
          // Returns one row per combination of article, price, barcode and paired row, so an
          // article with two prices and three barcodes yields six rows. An article without a price
          // or measure unit row yields none, because those two joins are inner. Every other join
          // is LEFT, so an absent group, type or group type leaves NULL columns.
          driver.execute(null, """
              |CREATE VIEW articleViewEntity AS
              |SELECT
              |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
              |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_index, priceEntity.id AS price_id,
              |    articleEntity.text_3,
              |    articleEntity.vat_group_secondary_index,
              |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
              |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
              |    measureUnitEntity.default_value AS measure_unit_default_value,
              |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
              |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
              |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
              |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order, articleGroupEntity.image AS group_image,
              |    pairedArticleEntity.plu AS paired_article_plu,
              |    articleGroupTypeEntity.id AS group_type_id,
              |    articleGroupTypeEntity.name AS group_type_name,
              |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
              |    articleEntity.text_1,
              |    articleEntity.serial_number_required AS serial_number_required,
              |    articleEntity.text_code_list_1_id,
              |    articleEntity.max_sale_quantity AS max_sale_quantity,
              |    articleEntity.button_color AS button_color,
              |    articleEntity.image_id AS image_id,
              |    articleEntity.image AS image,
              |    articleGroupEntity.button_color AS group_button_color,
              |    articleGroupTypeEntity.button_color AS group_type_button_color
              |FROM articleEntity
              |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
              |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
              |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
              |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
              |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
              |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
              |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id
              """.trimMargin(), 0)
          // Returns every billItemEntity column plus measure unit, article type, article, bill
          // discount and order columns. The inner JOIN on billEntity leaves out items whose bill
          // row is absent. All other joins are LEFT, so an item without an order or measure unit
          // keeps NULL in those columns.
          driver.execute(null, """
              |CREATE VIEW billItemViewEntity AS
              |SELECT
              |    billItemEntity.*,
              |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
              |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
              |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
              |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
              |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
              |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
              |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
              |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
              |    articleEntity.max_sale_quantity AS max_sale_quantity,
              |    articleEntity.vat_group_secondary_index AS article_vat_group_secondary_index,
              |    billEntity.amount_discount AS bill_amount_discount, billEntity.percentual_discount AS bill_percentual_discount,
              |    billOrderEntity.shop_scoped_order_number AS shop_scoped_order_number,
              |    billOrderEntity.bill_scoped_order_number AS bill_scoped_order_number,
              |    billOrderEntity.created_at AS bill_order_created_at,
              |    billOrderEntity.print_status AS bill_order_print_status
              |FROM billItemEntity
              |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
              |JOIN billEntity ON billItemEntity.bill_id = billEntity.id
              |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
              |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id
              |LEFT JOIN billOrderEntity ON billItemEntity.bill_order_id = billOrderEntity.id
              """.trimMargin(), 0)
          // Every removed order item appears exactly once, because the LEFT JOIN matches the
          // measure unit's primary key. An item with no matching unit gets NULL measure_unit_*
          // columns.
          driver.execute(null, """
              |CREATE VIEW billOrderRemovedItemViewEntity AS
              |SELECT *,
              |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
              |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value
              |FROM billOrderRemovedItemEntity
              |LEFT JOIN measureUnitEntity ON billOrderRemovedItemEntity.measure_unit_id = measureUnitEntity.id
              """.trimMargin(), 0)
          // Yields one row per bill item, and one row with NULL bill_item_* columns for a bill
          // without items, so a bill with three items appears three times. number_of_bill_items
          // comes from a correlated subquery, so each of those three rows carries 3. Parked data
          // joins in through parkedDocumentEntity, tableEntity and tableGroupEntity, all with LEFT
          // joins.
          driver.execute(null, """
              |CREATE VIEW billViewEntity AS
              |SELECT
              |    billEntity.*,
              |    parkedDocumentEntity.id AS parked_document_id,
              |    parkedDocumentEntity.table_id AS parked_document_table_id,
              |    parkedDocumentEntity.last_parked_at_utc,
              |    tableEntity.name AS parked_document_table_name,
              |    tableGroupEntity.name AS parked_document_table_group_name,
              |    billItemEntity.id AS bill_item_id,
              |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
              |    billItemEntity.netto AS bill_item_netto,
              |    billItemEntity.quantity AS bill_item_quantity,
              |    billItemEntity.amount_discount AS bill_item_amount_discount,
              |    billItemEntity.percentual_discount AS bill_item_percentual_discount,
              |    (SELECT COUNT(*) FROM billItemEntity WHERE billItemEntity.bill_id = billEntity.id) AS number_of_bill_items
              |FROM billEntity
              |LEFT JOIN parkedDocumentEntity ON billEntity.id = parkedDocumentEntity.bill_id
              |LEFT JOIN tableEntity ON parkedDocumentEntity.table_id = tableEntity.id
              |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
              |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id
              """.trimMargin(), 0)
          // GROUP BY collapses the item join to one row per document.
          // count(distributionItemEntity.id) skips NULLs, so a document without items reports
          // itemsCount 0 rather than 1.
          driver.execute(null, """
              |CREATE VIEW distributionDocumentViewEntity AS
              |SELECT distributionDocumentEntity.*, count(distributionItemEntity.id) AS itemsCount
              |FROM distributionDocumentEntity
              |LEFT JOIN distributionItemEntity ON distributionDocumentEntity.id = distributionItemEntity.distribution_document_id
              |GROUP BY distributionDocumentEntity.id
              """.trimMargin(), 0)
          // One row per sub payment type, or a single row with NULL sub_payment_* columns for a
          // payment type that has none.
          driver.execute(null, """
              |CREATE VIEW paymentTypeViewEntity AS
              |SELECT
              |    paymentTypeEntity.*,
              |    subPaymentTypeEntity.id AS sub_payment_id, subPaymentTypeEntity.name AS sub_payment_name, subPaymentTypeEntity.value AS sub_payment_value
              |FROM paymentTypeEntity
              |LEFT JOIN subPaymentTypeEntity ON subPaymentTypeEntity.payment_type_id = paymentTypeEntity.id
              """.trimMargin(), 0)
          // One row per text item, or a single row with NULL item columns for a text type that has
          // no items.
          driver.execute(null, """
              |CREATE VIEW textTypeViewEntity AS
              |SELECT
              |    textTypeEntity.*,
              |    textItemEntity.id AS item_id, textItemEntity.text AS item_text
              |FROM textTypeEntity
              |LEFT JOIN textItemEntity ON textItemEntity.text_type_id = textTypeEntity.id
              """.trimMargin(), 0)
          // Indexes come after all tables and views. Every name here is also created by some block
          // of migrateInternal, so new and upgraded databases end with the same set. SQLite index
          // names are unique across the whole database, so a new index needs a name that no other
          // table already uses.
          driver.execute(null, "CREATE INDEX article_type_id ON articleEntity(type_id)", 0)
          driver.execute(null, "CREATE INDEX article_group_id ON articleEntity(group_id)", 0)
          driver.execute(null, "CREATE INDEX article_measure_unit_id ON articleEntity(measure_unit_id)", 0)
          driver.execute(null, "CREATE INDEX article_text_3 ON articleEntity(text_3)", 0)
          driver.execute(null, "CREATE INDEX article_plu ON articleEntity(plu)", 0)
          driver.execute(null, "CREATE INDEX article_group_type_id ON articleGroupEntity(type_id)", 0)
          driver.execute(null, "CREATE INDEX articleSet_article_id ON articleSetEntity(article_id)", 0)
          driver.execute(null, "CREATE INDEX articleSetItem_article_set_id ON articleSetItemEntity(article_set_id)", 0)
          driver.execute(null, "CREATE INDEX barcode_article_id ON barcodeEntity(article_id)", 0)
          driver.execute(null, "CREATE INDEX barcode_measure_unit_id ON barcodeEntity(measure_unit_id)", 0)
          // billEntity gets three indexes: user_id and closure_id for its two REFERENCES columns,
          // and status, which has no foreign key.
          driver.execute(null, "CREATE INDEX billEntity_user_id ON billEntity(user_id)", 0)
          driver.execute(null, "CREATE INDEX billEntity_closure_id ON billEntity(closure_id)", 0)
          driver.execute(null, "CREATE INDEX billEntity_status ON billEntity(status)", 0)
          // billItemEntity is indexed on bill_id, measure_unit_id, article_id, parent_id and
          // article_type_id. parent_id is also the column SQLite searches when a cascading item
          // delete looks for child items.
          driver.execute(null, "CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)", 0)
          driver.execute(null, "CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)", 0)
          driver.execute(null, "CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)", 0)
          driver.execute(null, "CREATE INDEX billItemEntity_parent_id ON billItemEntity(parent_id)", 0)
          driver.execute(null, "CREATE INDEX billItemEntity_article_type ON billItemEntity(article_type_id)", 0)
          driver.execute(null, "CREATE INDEX billItemNoteEntity_bill_item_id ON billItemNoteEntity(bill_item_id)", 0)
          driver.execute(null, "CREATE INDEX billPaymentEntity_bill_id ON billPaymentEntity(bill_id)", 0)
          driver.execute(null, "CREATE INDEX billPaymentEntity_payment_type_id ON billPaymentEntity(payment_type_id)", 0)
          driver.execute(null, "CREATE INDEX billPaymentCardInfo_bill_payment_id ON billPaymentCardInfoEntity(bill_payment_id)", 0)
          driver.execute(null, "CREATE INDEX closureEntity_number ON closureEntity(number)", 0)
          driver.execute(null, "CREATE INDEX distributionItemEntity_document_id ON distributionItemEntity(distribution_document_id)", 0)
          driver.execute(null, "CREATE INDEX drawerTimelineItemEntity_drawer_timeline_id ON drawerTimelineItemEntity(drawer_timeline_id)", 0)
          driver.execute(null, "CREATE INDEX drawerTimelineItemEntity_payment_type_id ON drawerTimelineItemEntity(payment_type_id)", 0)
          // The unique indexes on bill_id, here and for parkedDocumentEntity below, reject a
          // second row for the same bill, just as the tables' UNIQUE clauses do.
          driver.execute(null, "CREATE UNIQUE INDEX lockedBillEntity_bill_id ON lockedBillEntity(bill_id)", 0)
          // pairedArticleEntity has no primary key, so this index on id serves both the
          // articleViewEntity LEFT JOIN and the cascade from articleEntity.
          driver.execute(null, "CREATE INDEX pairedArticle_id ON pairedArticleEntity(id)", 0)
          driver.execute(null, "CREATE UNIQUE INDEX parkedDocumentEntity_bill_id ON parkedDocumentEntity(bill_id)", 0)
          driver.execute(null, "CREATE INDEX parkedDocumentEntity_table_id ON parkedDocumentEntity(table_id)", 0)
          driver.execute(null, "CREATE INDEX price_article_id ON priceEntity(article_id)", 0)
          driver.execute(null, "CREATE INDEX subPaymentType_payment_type_id ON subPaymentTypeEntity(payment_type_id)", 0)
          driver.execute(null, "CREATE INDEX tableEntity_group_id ON tableEntity(group_id)", 0)
          driver.execute(null, "CREATE INDEX textItem_text_type_id ON textItemEntity(text_type_id)", 0)
          // A statement that fails throws out of create, and the objects after it are not created;
          // nothing here catches the exception.
          return QueryResult.Unit
        }

    // Moves an existing database from oldVersion to newVersion. SQLDelight runs each AfterVersion
    // callback once the migration has passed that callback's version.
    // Runs the schema steps up to each callback's version, then the callback, then the remaining steps.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Keeps only callbacks whose afterVersion lies in oldVersion..newVersion-1, then sorts them
      // in ascending order. Example: an upgrade from 25 to 38 keeps a callback at 29. An upgrade
      // from 30 to 38 drops it, since that database is already past 29, and a callback at 38 is
      // always dropped, since no block moves past 38.
      val sortedRelevantCallbacks = callbacks
          .filter { it.afterVersion in oldVersion..<newVersion }
          .sortedWith(compareBy { it.afterVersion })

      // lastVersion is the version the layout has reached so far. It starts at the database's
      // current version and only ever grows.
      var lastVersion = oldVersion
      // For each callback, first runs the blocks still outstanding up to and including block
      // afterVersion; the upper bound afterVersion + 1 is exclusive. With 25 to 38 and a callback
      // at 29, this runs blocks 25 to 29, ending with the block that adds vat_group_rate, so the
      // callback sees the version-30 layout.
      sortedRelevantCallbacks.forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        // The callback receives the raw driver and sees only what the blocks so far have built,
        // not the tables or columns of later blocks. Two callbacks with the same afterVersion both
        // run, the second one after a migrateInternal call that does nothing.
        callback.block(driver)
        // Marks the blocks up to afterVersion as done, so the next call starts at the following
        // block. Repeating a block would fail on CREATE statements for objects that already exist.
        lastVersion = callback.afterVersion + 1
      }
      // Runs the blocks after the last callback; with 25 to 38 and a callback at 29 this is
      // migrateInternal(30, 38), which runs blocks 30 through 37. With no relevant callbacks this
      // single call covers the whole range. It is skipped when the last callback already brought
      // the layout to newVersion.
      if (lastVersion < newVersion)
        migrateInternal(driver, lastVersion, newVersion)

      // No exception is caught here. A failing statement leaves migrate at once, after whatever
      // blocks had already run.
      return QueryResult.Unit
    }

    // Applies blocks in ascending order. Block N runs when oldVersion <= N and newVersion > N, and
    // moves the layout from N to N+1. Example: migrateInternal(30, 38) runs blocks 30 to 37,
    // migrateInternal(29, 30) runs block 29 only, and equal bounds run nothing. The blocks are not
    // repeatable, because plain CREATE, ADD COLUMN and DROP VIEW statements fail a second time, so
    // each block must run exactly once per database.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Block 1 drops articleEntity, barcodeEntity, paymentTypeEntity, subPaymentTypeEntity and
      // measureUnitEntity and creates them again, so their rows are not carried over; other tables
      // are untouched. The drops come first because SQLite refuses to create a table whose name
      // already exists.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """DROP TABLE articleEntity""", 0)
        driver.execute(null, """DROP TABLE barcodeEntity""", 0)
        driver.execute(null, """DROP TABLE paymentTypeEntity""", 0)
        driver.execute(null, """DROP TABLE subPaymentTypeEntity""", 0)
        driver.execute(null, """DROP TABLE measureUnitEntity""", 0)
        // This articleEntity still has a number column and a vat_group_id foreign key to
        // vatGroupEntity. Block 3 replaces number with plu, and block 27 turns vat_group_id into
        // vat_group_index.
        driver.execute(null, """CREATE TABLE articleEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    number TEXT NOT NULL,
    |    package_quantity INTEGER NOT NULL,
    |    full_name TEXT NOT NULL,
    |    short_name TEXT,
    |    text_1 TEXT,
    |    text_2 TEXT,
    |    text_3 TEXT,
    |    group_id INTEGER,
    |    vat_group_id INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL,
    |    text_code_list_1_id INTEGER,
    |    type_id INTEGER,
    |    print_order_printer_id INTEGER,
    |    favorite INTEGER  NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    recycling_fee REAL,
    |    print_order_enabled INTEGER NOT NULL,
    |    valid_from TEXT,
    |    valid_to TEXT,
    |    serial_number_required INTEGER NOT NULL,
    |    serial_number_mask TEXT,
    |    FOREIGN KEY (vat_group_id) REFERENCES vatGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (group_id) REFERENCES articleGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // Barcodes are recreated empty like the articles. While foreign keys are enforced,
        // deleting an article or a measure unit removes its barcodes.
        driver.execute(null, """CREATE TABLE barcodeEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    article_id INTEGER NOT NULL,
    |    ean TEXT NOT NULL,
    |    chr_1 TEXT,
    |    chr_2 TEXT,
    |    name TEXT,
    |    measure_unit_id INTEGER,
    |    package_quantity INTEGER,
    |    serial_number_enabled  INTEGER,
    |    serial_number_mask TEXT,
    |    order_value INTEGER, -- order is reserved word
    |    active INTEGER NOT NULL,
    |    FOREIGN KEY (article_id) REFERENCES articleEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE paymentTypeEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT,
    |    cash_return_allowed INTEGER NOT NULL,
    |    code TEXT,
    |    exchange_rate REAL NOT NULL,
    |    non_taxable INTEGER NOT NULL,
    |    variable_symbol_required INTEGER NOT NULL,
    |    combined_payments INTEGER NOT NULL,
    |    document_type INTEGER
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE subPaymentTypeEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT,
    |    value REAL,
    |    payment_type_id INTEGER NOT NULL,
    |    FOREIGN KEY (payment_type_id) REFERENCES paymentTypeEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // The camelCase decimalPlaces and defaultValue columns created here are renamed to
        // snake_case only in block 8, by copying into measureUnitEntityNew. The views built
        // between blocks 1 and 8 therefore select decimalPlaces.
        driver.execute(null, """CREATE TABLE measureUnitEntity (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT,
    |    decimalPlaces INTEGER NOT NULL,
    |    defaultValue INTEGER NOT NULL,
    |    type INTEGER NOT NULL
    |)""".trimMargin(), 0)
        // SQLite needs a non-null DEFAULT to add a NOT NULL column to an existing table, so every
        // existing group gets favorite_order 0.
        driver.execute(null, """ALTER TABLE articleGroupEntity ADD COLUMN favorite_order INTEGER NOT NULL DEFAULT 0""", 0)
        // Dropping a table drops its indexes, so the indexes on the recreated tables are built
        // again here. These plain CREATE INDEX statements require that none of the names exists
        // yet in the database, including those on priceEntity, articleSetEntity,
        // articleSetItemEntity and pairedArticleEntity.
        driver.execute(null, """CREATE INDEX article_group_id ON articleEntity(group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_vat_group_id ON articleEntity(vat_group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_measure_unit_id ON articleEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX price_article_id ON priceEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX barcode_article_id ON barcodeEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX barcode_measure_unit_id ON barcodeEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX articleSet_article_id ON articleSetEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX articleSetItem_article_set_id ON articleSetItemEntity(article_set_id)""", 0)
        driver.execute(null, """CREATE INDEX pairedArticle_id ON pairedArticleEntity(id)""", 0)
        driver.execute(null, """CREATE INDEX subPaymentType_payment_type_id ON subPaymentTypeEntity(payment_type_id)""", 0)
        // The view selects columns by name, so it is dropped and recreated to read the new tables,
        // for example measureUnitEntity.decimalPlaces.
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id,
    |    priceEntity.id AS price_id, priceEntity.price_incl_vat,
    |    barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimalPlaces AS measure_unit_decimal_places,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id""".trimMargin(), 0)
      }
      // Block 2: existing articles get articles_list_id -1, the default required to add a NOT NULL
      // column.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """ALTER TABLE articleEntity ADD COLUMN articles_list_id INTEGER NOT NULL DEFAULT -1""", 0)
      }
      // Block 3 drops articleEntity, articleSetItemEntity and pairedArticleEntity and recreates
      // them, so their rows are lost. The new articleEntity names its code plu instead of number,
      // and articleSetItemEntity refers to content by article_plu and article_group_number.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """DROP TABLE articleEntity""", 0)
        driver.execute(null, """DROP TABLE articleSetItemEntity""", 0)
        driver.execute(null, """DROP TABLE pairedArticleEntity""", 0)
        driver.execute(null, """CREATE TABLE articleEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    plu TEXT NOT NULL,
    |    package_quantity INTEGER NOT NULL,
    |    full_name TEXT NOT NULL,
    |    short_name TEXT,
    |    text_1 TEXT,
    |    text_2 TEXT,
    |    text_3 TEXT,
    |    group_id INTEGER,
    |    vat_group_id INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL,
    |    text_code_list_1_id INTEGER,
    |    type_id INTEGER,
    |    print_order_printer_id INTEGER,
    |    favorite INTEGER  NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    recycling_fee REAL,
    |    print_order_enabled INTEGER NOT NULL,
    |    valid_from TEXT,
    |    valid_to TEXT,
    |    serial_number_required INTEGER NOT NULL,
    |    serial_number_mask TEXT,
    |    articles_list_id INTEGER NOT NULL,
    |    FOREIGN KEY (vat_group_id) REFERENCES vatGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (group_id) REFERENCES articleGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // Index names are unique across the database. These names can be used again because
        // dropping articleEntity above also dropped its old indexes.
        driver.execute(null, """CREATE INDEX article_group_id ON articleEntity(group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_vat_group_id ON articleEntity(vat_group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_measure_unit_id ON articleEntity(measure_unit_id)""", 0)
        // Set items come back with only article_set_id under a foreign key, so deleting a set
        // removes its items while enforcement is on.
        driver.execute(null, """CREATE TABLE articleSetItemEntity(
    |    article_plu TEXT,
    |    article_group_number INTEGER,
    |    quantity REAL NOT NULL,
    |    article_set_id INTEGER NOT NULL,
    |    FOREIGN KEY (article_set_id) REFERENCES articleSetEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX articleSetItem_article_set_id ON articleSetItemEntity(article_set_id)""", 0)
        driver.execute(null, """CREATE TABLE pairedArticleEntity(
    |    plu TEXT NOT NULL,
    |    id INTEGER NOT NULL,
    |    FOREIGN KEY (id) REFERENCES articleEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX pairedArticle_id ON pairedArticleEntity(id)""", 0)
        // The view is rebuilt so that it selects articleEntity.plu, which replaced number.
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id,
    |    priceEntity.id AS price_id, priceEntity.price_incl_vat,
    |    barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimalPlaces AS measure_unit_decimal_places,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id""".trimMargin(), 0)
      }
      // Block 4 adds articleTypeEntity and recreates articleEntity once more, now with a type_id
      // foreign key. articleEntity is dropped first, so its rows do not survive this block either.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """DROP TABLE articleEntity""", 0)
        driver.execute(null, """CREATE TABLE articleTypeEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    base_type INTEGER NOT NULL,
    |    name TEXT,
    |    text TEXT,
    |    intangible INTEGER NOT NULL,
    |    service INTEGER NOT NULL,
    |    product INTEGER NOT NULL,
    |    material INTEGER NOT NULL,
    |    returnable_pack INTEGER NOT NULL,
    |    win_payout INTEGER NOT NULL
    |)""".trimMargin(), 0)
        // The type, vat group, group and measure unit foreign keys all cascade here. Block 27
        // later removes the vat group key, and block 35 removes the rest.
        driver.execute(null, """CREATE TABLE articleEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    plu TEXT NOT NULL,
    |    package_quantity INTEGER NOT NULL,
    |    full_name TEXT NOT NULL,
    |    short_name TEXT,
    |    text_1 TEXT,
    |    text_2 TEXT,
    |    text_3 TEXT,
    |    group_id INTEGER,
    |    vat_group_id INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL,
    |    text_code_list_1_id INTEGER,
    |    type_id INTEGER,
    |    print_order_printer_id INTEGER,
    |    favorite INTEGER  NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    recycling_fee REAL,
    |    print_order_enabled INTEGER NOT NULL,
    |    valid_from TEXT,
    |    valid_to TEXT,
    |    serial_number_required INTEGER NOT NULL,
    |    serial_number_mask TEXT,
    |    articles_list_id INTEGER NOT NULL,
    |    FOREIGN KEY (vat_group_id) REFERENCES vatGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (type_id) REFERENCES articleTypeEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (group_id) REFERENCES articleGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // The dropped table's indexes on group, vat group and measure unit went with it and are
        // not created in this block. Block 27 creates article_group_id and article_measure_unit_id
        // again when it rebuilds articleEntity.
        driver.execute(null, """CREATE INDEX article_type_id ON articleEntity(type_id)""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        // The view now LEFT JOINs articleTypeEntity, so articles without a type stay in it with
        // NULL type_* columns.
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    priceEntity.price_incl_vat, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimalPlaces AS measure_unit_decimal_places,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id""".trimMargin(), 0)
      }
      // Block 5 only redefines articleViewEntity, adding priceEntity.netto as price_netto. SQLite
      // has no ALTER VIEW, so every view change is a DROP VIEW followed by CREATE VIEW.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimalPlaces AS measure_unit_decimal_places,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id""".trimMargin(), 0)
      }
      // Block 6 creates userEntity with a camelCase personalNumber; block 8 renames it to
      // personal_number through userEntityNew.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """CREATE TABLE userEntity (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT NOT NULL,
    |    personalNumber TEXT UNIQUE NOT NULL,
    |    password TEXT
    |)""".trimMargin(), 0)
      }
      // Block 7 adds the measure unit's type and defaultValue to the view as measure_unit_type and
      // measure_unit_default_value.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimalPlaces AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.defaultValue AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id""".trimMargin(), 0)
      }
      // Block 8 drops articleViewEntity before anything else, because measureUnitEntity, which the
      // view reads, is rebuilt below with renamed columns. The view is created again at the end of
      // the block against decimal_places and default_value.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        // The first billEntity uses INTEGER AUTOINCREMENT ids and a NOT NULL total_sum. Block 30
        // replaces total_sum with processed_total_sum_incl_disc, and block 34 turns the ids into
        // TEXT.
        driver.execute(null, """CREATE TABLE billEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    uuid TEXT NOT NULL,
    |    number TEXT,
    |    name TEXT NOT NULL DEFAULT '',
    |    type INTEGER NOT NULL,
    |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    processed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    status INTEGER NOT NULL,
    |    total_sum REAL NOT NULL,
    |    rounding REAL,
    |    fiscal_document_number TEXT,
    |    fiscal_code TEXT,
    |    fiscal_uuid TEXT
    |)""".trimMargin(), 0)
        // Created right after billEntity, while the name is free; later rebuilds drop and recreate
        // it with the table.
        driver.execute(null, """CREATE INDEX billEntity_user_id ON billEntity(user_id)""", 0)
        // The first billItemEntity has vat_group_id, total_sum and total_sum_with_discount. Block
        // 27 renames vat_group_id, and block 30 drops total_sum and carries
        // total_sum_with_discount over as processed_total_sum_incl_disc.
        driver.execute(null, """CREATE TABLE billItemEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    name TEXT NOT NULL,
    |    short_name TEXT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    vat_group_id INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
    |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    unit_price_incl_vat REAL NOT NULL,
    |    total_sum REAL NOT NULL,
    |    netto INTEGER,
    |    quantity REAL NOT NULL,
    |    amount_discount REAL,
    |    percentual_discount INTEGER,
    |    total_sum_with_discount REAL NOT NULL,
    |    reference TEXT,
    |    plu TEXT,
    |    ean TEXT
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)""", 0)
        // Payments start with note and currency_symbol columns, which block 9 removes.
        driver.execute(null, """CREATE TABLE billPaymentEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
    |    pc_value REAL NOT NULL,
    |    quantity INTEGER NOT NULL,
    |    uuid TEXT NOT NULL,
    |    note TEXT,
    |    currency_symbol TEXT NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX billPaymentEntity_bill_id ON billPaymentEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billPaymentEntity_payment_type_id ON billPaymentEntity(payment_type_id)""", 0)
        driver.execute(null, """CREATE TABLE billPaymentCardInfoEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    bill_payment_id INTEGER NOT NULL REFERENCES billPaymentEntity(id) ON DELETE RESTRICT,
    |    is_accepted INTEGER NOT NULL,
    |    type INTEGER  NOT NULL,
    |    aid TEXT NOT NULL,
    |    tid TEXT NOT NULL,
    |    is_signature INTEGER NOT NULL,
    |    is_pin INTEGER NOT NULL,
    |    card_type TEXT NOT NULL,
    |    auth_code TEXT NOT NULL,
    |    message TEXT NOT NULL,
    |    card_hash TEXT NOT NULL,
    |    sequence_number TEXT NOT NULL,
    |    vs TEXT,
    |    pan TEXT,
    |    tip_amount REAL,
    |    date_time_utc TEXT NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX billPaymentCardInfo_bill_payment_id ON billPaymentCardInfoEntity(bill_payment_id)""", 0)
        // SQLite column renames are done by copying: create measureUnitEntityNew with the new
        // names, copy the rows, drop the old table, then rename the new one. The copy has to come
        // before the drop, or the rows are gone.
        driver.execute(null, """CREATE TABLE measureUnitEntityNew (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT,
    |    decimal_places INTEGER NOT NULL,
    |    default_value INTEGER NOT NULL,
    |    type INTEGER NOT NULL
    |)""".trimMargin(), 0)
        // The INSERT ... SELECT pairs columns by position, so decimalPlaces lands in
        // decimal_places and defaultValue in default_value, with the ids unchanged.
        driver.execute(null, """INSERT INTO measureUnitEntityNew (id, name, decimal_places, default_value, type) SELECT id, name, decimalPlaces, defaultValue, type FROM measureUnitEntity""", 0)
        // The drop has to come before the rename, because the rename fails while a table named
        // measureUnitEntity still exists.
        driver.execute(null, """DROP TABLE measureUnitEntity""", 0)
        driver.execute(null, """ALTER TABLE measureUnitEntityNew RENAME TO measureUnitEntity""", 0)
        // The same copy, drop and rename sequence for userEntity moves personalNumber to
        // personal_number.
        driver.execute(null, """CREATE TABLE userEntityNew (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT NOT NULL,
    |    personal_number TEXT UNIQUE NOT NULL,
    |    password TEXT
    |)""".trimMargin(), 0)
        // The ids are copied unchanged, so billEntity.user_id values still match their users.
        driver.execute(null, """INSERT INTO userEntityNew (id, name, personal_number, password) SELECT id, name, personalNumber, password FROM userEntity""", 0)
        driver.execute(null, """DROP TABLE userEntity""", 0)
        driver.execute(null, """ALTER TABLE userEntityNew RENAME TO userEntity""", 0)
        // Recreated last in the block, once measureUnitEntity has its final column names.
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id""".trimMargin(), 0)
      }
      // Block 9 introduces closureEntity and rebuilds billEntity to add closure_id. Every existing
      // bill is copied with closure_id NULL, so old bills belong to no closure.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """CREATE TABLE closureEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    number INTEGER UNIQUE NOT NULL,
    |    status INTEGER NOT NULL,
    |    closed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    protocol_pairing_number INTEGER
    |)""".trimMargin(), 0)
        // IF NOT EXISTS lets this index statement, and the billEntity ones after the rename, pass
        // even if an index of the same name is already present.
        driver.execute(null, """CREATE INDEX IF NOT EXISTS closureEntity_number ON closureEntity(number)""", 0)
        driver.execute(null, """CREATE TABLE billEntityNew (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    closure_id INTEGER REFERENCES closureEntity(id) ON DELETE RESTRICT,
    |    uuid TEXT NOT NULL,
    |    number TEXT,
    |    name TEXT NOT NULL DEFAULT '',
    |    type INTEGER NOT NULL,
    |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    processed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    status INTEGER NOT NULL,
    |    total_sum REAL NOT NULL,
    |    rounding REAL,
    |    fiscal_document_number TEXT,
    |    fiscal_code TEXT,
    |    fiscal_uuid TEXT
    |)""".trimMargin(), 0)
        // Copies bills column by column with NULL for closure_id and their original ids kept, so
        // billItemEntity and billPaymentEntity rows still point at their bills.
        driver.execute(null, """INSERT INTO billEntityNew (id, closure_id, uuid, number, name, type, user_id, created_at_utc, processed_at_utc, sent_to_portal_at_utc, status, total_sum, rounding, fiscal_document_number, fiscal_code, fiscal_uuid) SELECT id, NULL, uuid, number, name, type, user_id, created_at_utc, processed_at_utc, sent_to_portal_at_utc, status, total_sum, rounding, fiscal_document_number, fiscal_code, fiscal_uuid FROM billEntity""", 0)
        driver.execute(null, """DROP TABLE billEntity""", 0)
        driver.execute(null, """ALTER TABLE billEntityNew RENAME TO billEntity""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_closure_id ON billEntity(closure_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_user_id ON billEntity(user_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_status ON billEntity(status)""", 0)
        // Payments are rebuilt without note and currency_symbol. The copy below lists only the
        // kept columns, so the values in those two columns are discarded.
        driver.execute(null, """CREATE TABLE billPaymentEntityNew (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
    |    pc_value REAL NOT NULL,
    |    quantity INTEGER NOT NULL,
    |    uuid TEXT NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """INSERT INTO billPaymentEntityNew (id, bill_id, payment_type_id, pc_value, quantity, uuid) SELECT id, bill_id, payment_type_id, pc_value, quantity, uuid FROM billPaymentEntity""", 0)
        driver.execute(null, """DROP TABLE billPaymentEntity""", 0)
        driver.execute(null, """ALTER TABLE billPaymentEntityNew RENAME TO billPaymentEntity""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billPaymentEntity_bill_id ON billPaymentEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billPaymentEntity_payment_type_id ON billPaymentEntity(payment_type_id)""", 0)
      }
      // Block 10: through the NOT NULL defaults, existing bills get is_forbidden_cancellation 0
      // and existing items get cancelled_quantity 0.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN is_forbidden_cancellation INTEGER NOT NULL DEFAULT 0""", 0)
        driver.execute(null, """ALTER TABLE billItemEntity ADD COLUMN cancelled_quantity REAL NOT NULL DEFAULT 0""", 0)
      }
      // Block 11 adds a nullable reference to bills; existing rows read NULL.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN reference TEXT""", 0)
      }
      // Block 12 adds the drawer timeline tables. Their AUTOINCREMENT ids are never reused, and
      // items use RESTRICT on both parents.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, """CREATE TABLE drawerTimelineEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    datetime_utc TEXT
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE drawerTimelineItemEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    drawer_timeline_id INTEGER NOT NULL REFERENCES drawerTimelineEntity(id) ON DELETE RESTRICT,
    |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
    |    value REAL NOT NULL
    |)""".trimMargin(), 0)
        // Both REFERENCES columns of drawerTimelineItemEntity get an index.
        driver.execute(null, """CREATE INDEX drawerTimelineItemEntity_drawer_timeline_id ON drawerTimelineItemEntity(drawer_timeline_id)""", 0)
        driver.execute(null, """CREATE INDEX drawerTimelineItemEntity_payment_type_id ON drawerTimelineItemEntity(payment_type_id)""", 0)
      }
      // Block 13 adds pairingUid to bills and creates the distribution document tables.
      // distributionDocumentViewEntity is created in the same block, once both tables exist.
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN pairingUid TEXT""", 0)
        driver.execute(null, """CREATE TABLE distributionDocumentEntity (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    document_type INTEGER NOT NULL,
    |    payment_document_type INTEGER,
    |    document_number TEXT NOT NULL,
    |    date TEXT,
    |    barcode TEXT,
    |    reference TEXT,
    |    price_total_incl_vat REAL NOT NULL,
    |    currency TEXT,
    |    allowed_payment_types TEXT,
    |    items_quantity_confirmation INTEGER,
    |    text1 TEXT,
    |    text2 TEXT,
    |    text3 TEXT,
    |    text_long1 TEXT,
    |    implementation_partner_id INTEGER,
    |    order_value INTEGER -- since `order` is reserved word, we use `order_value` instead
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE distributionItemEntity (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    distribution_document_id TEXT NOT NULL,
    |    article TEXT NOT NULL,
    |    ean TEXT,
    |    name TEXT NOT NULL,
    |    vat_id INTEGER,
    |    measure_unit_id INTEGER NOT NULL,
    |    behavior INTEGER,
    |    quantity REAL NOT NULL,
    |    price_incl_vat REAL NOT NULL,
    |    price_total_incl_vat REAL NOT NULL,
    |    document_storno_reference TEXT,
    |    external_uid TEXT,
    |    FOREIGN KEY (distribution_document_id) REFERENCES distributionDocumentEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE VIEW distributionDocumentViewEntity AS
    |SELECT distributionDocumentEntity.*, count(distributionItemEntity.id) AS itemsCount
    |FROM distributionDocumentEntity
    |LEFT JOIN distributionItemEntity ON distributionDocumentEntity.id = distributionItemEntity.distribution_document_id
    |GROUP BY distributionDocumentEntity.id""".trimMargin(), 0)
        // The item table is indexed on distribution_document_id, the column its cascade and the
        // view's join use.
        driver.execute(null, """CREATE INDEX distributionItemEntity_document_id ON distributionItemEntity(distribution_document_id)""", 0)
      }
      // Block 14 creates the text type tables and their view, and adds description_1 to
      // billEntity.
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, """CREATE TABLE textTypeEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    type INTEGER NOT NULL,
    |    name TEXT
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE textItemEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    text TEXT,
    |    text_type_id INTEGER NOT NULL,
    |    FOREIGN KEY (text_type_id) REFERENCES textTypeEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX textItem_text_type_id ON textItemEntity(text_type_id)""", 0)
        driver.execute(null, """CREATE VIEW textTypeViewEntity AS
    |SELECT
    |    textTypeEntity.*,
    |    textItemEntity.id AS item_id, textItemEntity.text AS item_text
    |FROM textTypeEntity
    |LEFT JOIN textItemEntity ON textItemEntity.text_type_id = textTypeEntity.id""".trimMargin(), 0)
        // description_1 lasts only until block 16, which copies it into reason and rebuilds
        // billEntity without it.
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN description_1 TEXT""", 0)
      }
      // Block 15: existing bills get documentNumber 0.
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN documentNumber INTEGER NOT NULL DEFAULT 0""", 0)
      }
      // Block 16 rebuilds billEntity: description_1 is carried into a column named reason, and a
      // new note column starts NULL. documentNumber is NOT NULL without a default in the new
      // table, which the copy satisfies because block 15 gave every row a value.
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, """CREATE TABLE billEntityNew (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    closure_id INTEGER REFERENCES closureEntity(id) ON DELETE RESTRICT,
    |    uuid TEXT NOT NULL,
    |    number TEXT,
    |    name TEXT NOT NULL DEFAULT '',
    |    type INTEGER NOT NULL,
    |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    processed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    status INTEGER NOT NULL,
    |    total_sum REAL NOT NULL,
    |    rounding REAL,
    |    fiscal_document_number TEXT,
    |    fiscal_code TEXT,
    |    fiscal_uuid TEXT,
    |    is_forbidden_cancellation INTEGER NOT NULL DEFAULT 0,
    |    reference TEXT,
    |    pairingUid TEXT,
    |    documentNumber INTEGER NOT NULL,
    |    reason TEXT,
    |    note TEXT
    |)""".trimMargin(), 0)
        // Maps description_1 to reason and NULL to note. Every other column keeps its name and
        // value, including id.
        driver.execute(null, """INSERT INTO billEntityNew (
    |    id,
    |    closure_id,
    |    uuid,
    |    number,
    |    name,
    |    type,
    |    user_id,
    |    created_at_utc,
    |    processed_at_utc,
    |    sent_to_portal_at_utc,
    |    status,
    |    total_sum,
    |    rounding,
    |    fiscal_document_number,
    |    fiscal_code,
    |    fiscal_uuid,
    |    is_forbidden_cancellation,
    |    reference,
    |    pairingUid,
    |    documentNumber,
    |    reason,
    |    note
    |) SELECT id, closure_id, uuid, number, name, type, user_id, created_at_utc, processed_at_utc, sent_to_portal_at_utc, status, total_sum, rounding, fiscal_document_number, fiscal_code, fiscal_uuid, is_forbidden_cancellation, reference, pairingUid, documentNumber, description_1, NULL FROM billEntity""".trimMargin(), 0)
        // The old billEntity indexes vanished with the drop. IF NOT EXISTS lets all three be
        // created whether or not the names are still taken.
        driver.execute(null, """DROP TABLE billEntity""", 0)
        driver.execute(null, """ALTER TABLE billEntityNew RENAME TO billEntity""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_closure_id ON billEntity(closure_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_user_id ON billEntity(user_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS billEntity_status ON billEntity(status)""", 0)
      }
      // Block 17 adds two nullable paragon columns to bills.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN paragon_number TEXT""", 0)
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN paragon_datetime TEXT""", 0)
      }
      // Block 18 adds paired_article_plu to articleViewEntity and rebuilds billItemEntity with a
      // self-referencing parent_id. The LEFT JOIN on pairedArticleEntity repeats an article once
      // for each paired row.
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id""".trimMargin(), 0)
        // ON DELETE CASCADE on parent_id removes child items when their parent item is deleted
        // while foreign keys are enforced; nested items are removed level by level.
        driver.execute(null, """CREATE TABLE billItemEntityNew (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    name TEXT NOT NULL,
    |    short_name TEXT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    vat_group_id INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
    |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    unit_price_incl_vat REAL NOT NULL,
    |    total_sum REAL NOT NULL,
    |    netto INTEGER,
    |    quantity REAL NOT NULL,
    |    amount_discount REAL,
    |    percentual_discount INTEGER,
    |    total_sum_with_discount REAL NOT NULL,
    |    reference TEXT,
    |    plu TEXT,
    |    ean TEXT,
    |    cancelled_quantity REAL NOT NULL DEFAULT 0,
    |    parent_id INTEGER REFERENCES billItemEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // parent_id is the only column not taken from the old table: NULL goes in its place, so
        // every existing item ends up without a parent.
        driver.execute(null, """INSERT INTO billItemEntityNew (
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_id,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    total_sum,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    total_sum_with_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id
    |) SELECT id, name, short_name, bill_id, vat_group_id, measure_unit_id, article_id, created_at_utc, unit_price_incl_vat, total_sum, netto, quantity, amount_discount, percentual_discount, total_sum_with_discount, reference, plu, ean, cancelled_quantity, NULL
    |FROM billItemEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billItemEntity""", 0)
        driver.execute(null, """ALTER TABLE billItemEntityNew RENAME TO billItemEntity""", 0)
        // The indexes of the dropped billItemEntity are gone, so the three earlier ones are
        // created again under the same names, along with billItemEntity_parent_id.
        driver.execute(null, """CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_parent_id ON billItemEntity(parent_id)""", 0)
      }
      // Block 19 adds article_type_id to items and creates billItemViewEntity for the first time.
      // The view's inner JOIN on measureUnitEntity leaves out items whose measure unit row is
      // absent; block 30 changes it to a LEFT JOIN.
      if (oldVersion <= 19 && newVersion > 19) {
        driver.execute(null, """ALTER TABLE billItemEntity ADD COLUMN article_type_id INTEGER""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_type ON billItemEntity(article_type_id)""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id""".trimMargin(), 0)
      }
      // Block 20 adds articleEntity.text_3 to the view and indexes text_3 and plu on
      // articleEntity.
      if (oldVersion <= 20 && newVersion > 20) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX article_text_3 ON articleEntity(text_3)""", 0)
        driver.execute(null, """CREATE INDEX article_plu ON articleEntity(plu)""", 0)
      }
      // Block 21 exposes the article's print_order_enabled and print_order_printer_id through
      // billItemViewEntity, by a LEFT JOIN on article_id, and adds printerEntity. The printer
      // column has no foreign key to the new table.
      if (oldVersion <= 21 && newVersion > 21) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE printerEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    printer_number INTEGER NOT NULL,
    |    name TEXT NOT NULL,
    |    usage_modes TEXT,
    |    active INTEGER,
    |    protocol INTEGER,
    |    ip_address TEXT,
    |    port INTEGER
    |)""".trimMargin(), 0)
      }
      // Block 22 adds articleGroupTypeEntity and rebuilds articleGroupEntity with a type_id that
      // cascades from it. articleViewEntity is dropped first because it reads articleGroupEntity,
      // and it is recreated at the end with the group type columns.
      if (oldVersion <= 22 && newVersion > 22) {
        // foreign_keys is set to 0 before the group table is dropped. With enforcement on, SQLite
        // treats dropping a parent table as deleting all its rows, and articleEntity.group_id has
        // referred to articleGroupEntity with ON DELETE CASCADE since block 4.
        driver.execute(null, """PRAGMA foreign_keys = 0""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        // Group types start with three columns; block 28 adds button_color.
        driver.execute(null, """CREATE TABLE articleGroupTypeEntity (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT,
    |    favorite_order INTEGER NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE articleGroupEntityNew (
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    type_id INTEGER,
    |    FOREIGN KEY (type_id) REFERENCES articleGroupTypeEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // Copies id, name and favorite_order; type_id is NULL for every group, so existing groups
        // start without a type.
        driver.execute(null, """INSERT INTO articleGroupEntityNew (id, name, favorite_order, type_id)
    |SELECT id, name, favorite_order, NULL FROM articleGroupEntity""".trimMargin(), 0)
        // This DROP is the statement that the foreign_keys setting above surrounds.
        driver.execute(null, """DROP TABLE articleGroupEntity""", 0)
        driver.execute(null, """ALTER TABLE articleGroupEntityNew RENAME TO articleGroupEntity""", 0)
        driver.execute(null, """CREATE INDEX article_group_type_id ON articleGroupEntity(type_id)""", 0)
        // Sets foreign_keys back to 1 after the rename, so the later blocks run with that setting.
        driver.execute(null, """PRAGMA foreign_keys = 1""", 0)
        // The view now LEFT JOINs articleGroupTypeEntity through articleGroupEntity.type_id, so an
        // article without a group, or a group without a type, gets NULL group_type_* columns.
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
      }
      // Block 23 only redefines billItemViewEntity, adding articleEntity.text_1 under the name
      // article_text_1.
      if (oldVersion <= 23 && newVersion > 23) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 24 adds serial_number_required to articleViewEntity and a nullable serial_number
      // column to billItemEntity.
      if (oldVersion <= 24 && newVersion > 24) {
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
        // A nullable column added by ALTER TABLE needs no default; existing items read NULL.
        driver.execute(null, """ALTER TABLE billItemEntity
    |ADD COLUMN serial_number TEXT""".trimMargin(), 0)
      }
      // Block 25 creates billItemNoteEntity with a TEXT id but an INTEGER bill_item_id, matching
      // billItemEntity's integer ids at that version; block 34 casts bill_item_id to TEXT.
      // Deleting an item cascades to its notes while foreign keys are enforced.
      if (oldVersion <= 25 && newVersion > 25) {
        driver.execute(null, """CREATE TABLE billItemNoteEntity (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_item_id INTEGER NOT NULL REFERENCES billItemEntity(id) ON DELETE CASCADE,
    |    predefined_text_item_id INTEGER REFERENCES textItemEntity(id) ON DELETE NO ACTION,
    |    text TEXT NOT NULL,
    |    enabled INTEGER NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX billItemNoteEntity_bill_item_id ON billItemNoteEntity(bill_item_id)""", 0)
        // Both views are rebuilt to add articleEntity.text_code_list_1_id.
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 26 adds articleEntity.max_sale_quantity, NULL for existing articles, and exposes it
      // in both views.
      if (oldVersion <= 26 && newVersion > 26) {
        driver.execute(null, """ALTER TABLE articleEntity ADD COLUMN max_sale_quantity REAL""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_id, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 27 drops both views first, because articleEntity and billItemEntity, which they
      // read, are rebuilt below to rename vat_group_id to vat_group_index. vatGroupEntity is
      // rebuilt too, so that its id and its VAT index become separate columns.
      if (oldVersion <= 27 && newVersion > 27) {
        // originally_processed_at_utc is added to bills here, NULL for existing rows.
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN originally_processed_at_utc TEXT""", 0)
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE TABLE vatGroupEntityNew(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    vat_index INTEGER NOT NULL,
    |    valid_from TEXT NOT NULL,
    |    valid_to TEXT NOT NULL,
    |    value REAL NOT NULL
    |)""".trimMargin(), 0)
        // The old id of each VAT group becomes vat_index, and id receives NULL, so SQLite assigns
        // a fresh rowid to each copied row. Example: old rows with ids 1 and 2 become rows with
        // vat_index 1 and 2 and ids chosen by SQLite. vat_index has no UNIQUE constraint, so later
        // inserts may repeat an index for another validity range.
        driver.execute(null, """INSERT INTO vatGroupEntityNew(
    |    id,
    |    vat_index,
    |    valid_from,
    |    valid_to,
    |    value
    |) SELECT NULL, id, valid_from, valid_to, value
    |FROM vatGroupEntity""".trimMargin(), 0)
        // The old table is dropped only after its rows were copied, then the new one takes its
        // name.
        driver.execute(null, """DROP TABLE vatGroupEntity""", 0)
        driver.execute(null, """ALTER TABLE vatGroupEntityNew RENAME TO vatGroupEntity""", 0)
        // billItemEntity keeps all its rows and ids; in the copy below only vat_group_id changes
        // name, to vat_group_index.
        driver.execute(null, """CREATE TABLE billItemEntityNew(
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    name TEXT NOT NULL,
    |    short_name TEXT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    vat_group_index INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
    |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    unit_price_incl_vat REAL NOT NULL,
    |    total_sum REAL NOT NULL,
    |    netto INTEGER,
    |    quantity REAL NOT NULL,
    |    amount_discount REAL,
    |    percentual_discount INTEGER,
    |    total_sum_with_discount REAL NOT NULL,
    |    reference TEXT,
    |    plu TEXT,
    |    ean TEXT,
    |    cancelled_quantity REAL NOT NULL DEFAULT 0,
    |    parent_id INTEGER REFERENCES billItemEntity(id) ON DELETE CASCADE,
    |    article_type_id INTEGER,
    |    serial_number TEXT
    |)""".trimMargin(), 0)
        // The SELECT lists vat_group_id in the place of vat_group_index, so each item keeps the
        // number it had.
        driver.execute(null, """INSERT INTO billItemEntityNew(
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    total_sum,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    total_sum_with_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number
    |) SELECT id, name, short_name, bill_id, vat_group_id, measure_unit_id, article_id, created_at_utc, unit_price_incl_vat, total_sum, netto, quantity, amount_discount, percentual_discount, total_sum_with_discount, reference, plu, ean, cancelled_quantity, parent_id, article_type_id, serial_number
    |FROM billItemEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billItemEntity""", 0)
        driver.execute(null, """ALTER TABLE billItemEntityNew RENAME TO billItemEntity""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_parent_id ON billItemEntity(parent_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_type ON billItemEntity(article_type_id)""", 0)
        // The new articleEntity no longer declares a foreign key to vatGroupEntity, since
        // vat_group_index now matches vat_index rather than a vatGroupEntity id. The type, group
        // and measure unit foreign keys remain until block 35.
        driver.execute(null, """CREATE TABLE articleEntityNew(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    plu TEXT NOT NULL,
    |    package_quantity INTEGER NOT NULL,
    |    full_name TEXT NOT NULL,
    |    short_name TEXT,
    |    text_1 TEXT,
    |    text_2 TEXT,
    |    text_3 TEXT,
    |    group_id INTEGER,
    |    vat_group_index INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL,
    |    text_code_list_1_id INTEGER,
    |    type_id INTEGER,
    |    print_order_printer_id INTEGER,
    |    favorite INTEGER  NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    recycling_fee REAL,
    |    print_order_enabled INTEGER NOT NULL,
    |    valid_from TEXT,
    |    valid_to TEXT,
    |    serial_number_required INTEGER NOT NULL,
    |    serial_number_mask TEXT,
    |    articles_list_id INTEGER NOT NULL,
    |    max_sale_quantity REAL,
    |    FOREIGN KEY (type_id) REFERENCES articleTypeEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (group_id) REFERENCES articleGroupEntity(id) ON DELETE CASCADE,
    |    FOREIGN KEY (measure_unit_id) REFERENCES measureUnitEntity(id) ON DELETE CASCADE
    |)""".trimMargin(), 0)
        // Same position-by-position copy as for the items: vat_group_id feeds vat_group_index, and
        // every other article column keeps its value.
        driver.execute(null, """INSERT INTO articleEntityNew(
    |    id,
    |    plu,
    |    package_quantity,
    |    full_name,
    |    short_name,
    |    text_1,
    |    text_2,
    |    text_3,
    |    group_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    text_code_list_1_id,
    |    type_id,
    |    print_order_printer_id,
    |    favorite,
    |    favorite_order,
    |    recycling_fee,
    |    print_order_enabled,
    |    valid_from,
    |    valid_to,
    |    serial_number_required,
    |    serial_number_mask,
    |    articles_list_id,
    |    max_sale_quantity
    |) SELECT id, plu, package_quantity, full_name, short_name, text_1, text_2, text_3, group_id, vat_group_id, measure_unit_id, text_code_list_1_id, type_id, print_order_printer_id, favorite, favorite_order, recycling_fee, print_order_enabled, valid_from, valid_to, serial_number_required, serial_number_mask, articles_list_id, max_sale_quantity
    |FROM articleEntity""".trimMargin(), 0)
        // articleEntity is dropped only after its rows were copied into articleEntityNew.
        driver.execute(null, """DROP TABLE articleEntity""", 0)
        driver.execute(null, """ALTER TABLE articleEntityNew RENAME TO articleEntity""", 0)
        // All five article indexes are created again after the rename, including article_group_id
        // and article_measure_unit_id. article_vat_group_id is not, because its column no longer
        // exists.
        driver.execute(null, """CREATE INDEX article_type_id ON articleEntity(type_id)""", 0)
        driver.execute(null, """CREATE INDEX article_group_id ON articleEntity(group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_measure_unit_id ON articleEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX article_text_3 ON articleEntity(text_3)""", 0)
        driver.execute(null, """CREATE INDEX article_plu ON articleEntity(plu)""", 0)
        // Both views come back with the same columns as before, except that articleViewEntity now
        // reads vat_group_index.
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity
    |FROM billItemEntity
    |JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_index, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
      }
      // Block 28 adds a nullable button_color to articles, groups and group types, and exposes all
      // three in articleViewEntity under distinct names.
      if (oldVersion <= 28 && newVersion > 28) {
        driver.execute(null, """ALTER TABLE articleEntity ADD COLUMN button_color TEXT""", 0)
        driver.execute(null, """ALTER TABLE articleGroupEntity ADD COLUMN button_color TEXT""", 0)
        driver.execute(null, """ALTER TABLE articleGroupTypeEntity ADD COLUMN button_color TEXT""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_index, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    articleEntity.button_color AS button_color,
    |    articleGroupEntity.button_color AS group_button_color,
    |    articleGroupTypeEntity.button_color AS group_type_button_color
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
      }
      // Block 29 adds vat_group_rate with default -1.0, so every existing item reads -1.0 until
      // something writes a rate. An AfterVersion(29) callback, such as the one in
      // CodeListDatabaseMigrations, runs right after this block and before block 30 rebuilds
      // billItemEntity.
      if (oldVersion <= 29 && newVersion > 29) {
        driver.execute(null, """ALTER TABLE billItemEntity ADD COLUMN vat_group_rate REAL NOT NULL DEFAULT -1.0""", 0)
      }
      // Block 30 drops billItemViewEntity, which reads billItemEntity, before rebuilding
      // billEntity and billItemEntity. The two ALTER statements add discount columns, and the
      // billEntityNew copy then fills those columns with NULL, so bills end the block with NULL
      // discounts either way.
      if (oldVersion <= 30 && newVersion > 30) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN amount_discount REAL""", 0)
        driver.execute(null, """ALTER TABLE billEntity ADD COLUMN percentual_discount INTEGER""", 0)
        // billEntityNew drops total_sum and adds processed_total_sum_incl_disc as a nullable REAL;
        // amount_discount and percentual_discount move to the end.
        driver.execute(null, """CREATE TABLE billEntityNew(
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    closure_id INTEGER REFERENCES closureEntity(id) ON DELETE RESTRICT,
    |    uuid TEXT NOT NULL,
    |    number TEXT,
    |    name TEXT NOT NULL DEFAULT '',
    |    type INTEGER NOT NULL,
    |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    processed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    status INTEGER NOT NULL,
    |    processed_total_sum_incl_disc REAL,
    |    rounding REAL,
    |    fiscal_document_number TEXT,
    |    fiscal_code TEXT,
    |    fiscal_uuid TEXT,
    |    is_forbidden_cancellation INTEGER NOT NULL DEFAULT 0,
    |    reference TEXT,
    |    pairingUid TEXT,
    |    documentNumber INTEGER NOT NULL,
    |    reason TEXT,
    |    note TEXT,
    |    paragon_number TEXT,
    |    paragon_datetime TEXT,
    |    originally_processed_at_utc TEXT,
    |    amount_discount REAL,
    |    percentual_discount INTEGER
    |)""".trimMargin(), 0)
        // Maps the old total_sum to processed_total_sum_incl_disc, keeps the ids, and inserts NULL
        // for both discount columns.
        driver.execute(null, """INSERT INTO billEntityNew(
    |    id,
    |    closure_id,
    |    uuid,
    |    number,
    |    name,
    |    type,
    |    user_id,
    |    created_at_utc,
    |    processed_at_utc,
    |    sent_to_portal_at_utc,
    |    status,
    |    processed_total_sum_incl_disc,
    |    rounding,
    |    fiscal_document_number,
    |    fiscal_code,
    |    fiscal_uuid,
    |    is_forbidden_cancellation,
    |    reference,
    |    pairingUid,
    |    documentNumber,
    |    reason,
    |    note,
    |    paragon_number,
    |    paragon_datetime,
    |    originally_processed_at_utc,
    |    amount_discount,
    |    percentual_discount
    |) SELECT
    |    id,
    |    closure_id,
    |    uuid,
    |    number,
    |    name,
    |    type,
    |    user_id,
    |    created_at_utc,
    |    processed_at_utc,
    |    sent_to_portal_at_utc,
    |    status,
    |    total_sum, -- original total_sum is used as processed_total_sum_incl_disc
    |    rounding,
    |    fiscal_document_number,
    |    fiscal_code,
    |    fiscal_uuid,
    |    is_forbidden_cancellation,
    |    reference,
    |    pairingUid,
    |    documentNumber,
    |    reason,
    |    note,
    |    paragon_number,
    |    paragon_datetime,
    |    originally_processed_at_utc,
    |    NULL,
    |    NULL
    |FROM billEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billEntity""", 0)
        driver.execute(null, """ALTER TABLE billEntityNew RENAME TO billEntity""", 0)
        driver.execute(null, """CREATE INDEX billEntity_user_id ON billEntity(user_id)""", 0)
        driver.execute(null, """CREATE INDEX billEntity_closure_id ON billEntity(closure_id)""", 0)
        driver.execute(null, """CREATE INDEX billEntity_status ON billEntity(status)""", 0)
        // billItemEntity drops total_sum and carries total_sum_with_discount over as
        // processed_total_sum_incl_disc. All other columns are copied unchanged, including the
        // vat_group_rate written after block 29.
        driver.execute(null, """CREATE TABLE billItemEntityNew (
    |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    |    name TEXT NOT NULL,
    |    short_name TEXT NOT NULL,
    |    bill_id INTEGER NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    vat_group_index INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
    |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    unit_price_incl_vat REAL NOT NULL,
    |    netto INTEGER,
    |    quantity REAL NOT NULL,
    |    amount_discount REAL,
    |    percentual_discount INTEGER,
    |    reference TEXT,
    |    plu TEXT,
    |    ean TEXT,
    |    cancelled_quantity REAL NOT NULL DEFAULT 0,
    |    parent_id INTEGER REFERENCES billItemEntity(id) ON DELETE CASCADE,
    |    article_type_id INTEGER,
    |    serial_number TEXT,
    |    vat_group_rate REAL NOT NULL DEFAULT -1.0,
    |    processed_total_sum_incl_disc REAL
    |)""".trimMargin(), 0)
        driver.execute(null, """INSERT INTO billItemEntityNew (
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number,
    |    vat_group_rate,
    |    processed_total_sum_incl_disc
    |) SELECT
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number,
    |    vat_group_rate,
    |    total_sum_with_discount -- original total_sum_with_discount is used as processed_total_sum_incl_disc
    |FROM billItemEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billItemEntity""", 0)
        driver.execute(null, """ALTER TABLE billItemEntityNew RENAME TO billItemEntity""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_parent_id ON billItemEntity(parent_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_type ON billItemEntity(article_type_id)""", 0)
        // billViewEntity is created for the first time: one row per bill item, or one row with
        // NULL item columns for a bill without items.
        driver.execute(null, """CREATE VIEW billViewEntity AS
    |SELECT
    |    billEntity.*,
    |    billItemEntity.id AS bill_item_id,
    |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
    |    billItemEntity.netto AS bill_item_netto,
    |    billItemEntity.quantity AS bill_item_quantity,
    |    billItemEntity.amount_discount AS bill_item_amount_discount,
    |    billItemEntity.percentual_discount AS bill_item_percentual_discount
    |FROM billEntity
    |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id""".trimMargin(), 0)
        // The view now uses a LEFT JOIN on measureUnitEntity, so items with an unknown measure
        // unit appear. A new inner JOIN on billEntity leaves out items whose bill row is absent,
        // and adds the bill's discounts as bill_amount_discount and bill_percentual_discount.
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    billEntity.amount_discount AS bill_amount_discount, billEntity.percentual_discount AS bill_percentual_discount
    |FROM billItemEntity
    |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |JOIN billEntity ON billItemEntity.bill_id = billEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 31 adds image_id and image to articles and image to groups, and exposes them in
      // articleViewEntity; existing rows read NULL.
      if (oldVersion <= 31 && newVersion > 31) {
        driver.execute(null, """ALTER TABLE articleEntity ADD COLUMN image_id TEXT""", 0)
        driver.execute(null, """ALTER TABLE articleEntity ADD COLUMN image TEXT""", 0)
        driver.execute(null, """ALTER TABLE articleGroupEntity ADD COLUMN image TEXT""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_index, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order, articleGroupEntity.image AS group_image,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    articleEntity.button_color AS button_color,
    |    articleEntity.image_id AS image_id,
    |    articleEntity.image AS image,
    |    articleGroupEntity.button_color AS group_button_color,
    |    articleGroupTypeEntity.button_color AS group_type_button_color
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
      }
      // Block 32 creates the table and parked document tables and rebuilds billViewEntity to join
      // them. parkedDocumentEntity.bill_id is INTEGER here, matching billEntity ids at this
      // version; block 34 converts it to TEXT.
      if (oldVersion <= 32 && newVersion > 32) {
        driver.execute(null, """CREATE TABLE tableGroupEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    name TEXT
    |)""".trimMargin(), 0)
        // tableEntity.group_id is NOT NULL but has no foreign key to tableGroupEntity, so through
        // the view's LEFT JOIN an unknown group id yields a NULL group name.
        driver.execute(null, """CREATE TABLE tableEntity(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    group_id INTEGER NOT NULL,
    |    number INTEGER NOT NULL,
    |    type INTEGER NOT NULL,
    |    name TEXT,
    |    image TEXT
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE INDEX tableEntity_group_id ON tableEntity(group_id)""", 0)
        // UNIQUE(bill_id) allows at most one parked record per bill, and deleting a bill removes
        // its parked record while foreign keys are enforced.
        driver.execute(null, """CREATE TABLE parkedDocumentEntity (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_id INTEGER NOT NULL,
    |    table_id INTEGER,
    |    FOREIGN KEY (bill_id) REFERENCES billEntity(id) ON DELETE CASCADE,
    |    UNIQUE (bill_id)
    |)""".trimMargin(), 0)
        driver.execute(null, """CREATE UNIQUE INDEX parkedDocumentEntity_bill_id ON parkedDocumentEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX parkedDocumentEntity_table_id ON parkedDocumentEntity(table_id)""", 0)
        // billViewEntity is dropped and recreated with LEFT JOINs through parkedDocumentEntity to
        // tableEntity and tableGroupEntity, so bills that were never parked keep NULL
        // parked_document_* columns.
        driver.execute(null, """DROP VIEW billViewEntity""", 0)
        driver.execute(null, """CREATE VIEW billViewEntity AS
    |SELECT
    |    billEntity.*,
    |    parkedDocumentEntity.id AS parked_document_id,
    |    parkedDocumentEntity.table_id AS parked_document_table_id,
    |    tableEntity.name AS parked_document_table_name,
    |    tableGroupEntity.name AS parked_document_table_group_name,
    |    billItemEntity.id AS bill_item_id,
    |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
    |    billItemEntity.netto AS bill_item_netto,
    |    billItemEntity.quantity AS bill_item_quantity,
    |    billItemEntity.amount_discount AS bill_item_amount_discount,
    |    billItemEntity.percentual_discount AS bill_item_percentual_discount
    |FROM billEntity
    |LEFT JOIN parkedDocumentEntity ON billEntity.id = parkedDocumentEntity.bill_id
    |LEFT JOIN tableEntity ON parkedDocumentEntity.table_id = tableEntity.id
    |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
    |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id""".trimMargin(), 0)
      }
      // Block 33 adds last_parked_at_utc to parked documents and number_of_bill_items to
      // billViewEntity. The count comes from a correlated subquery, so it is the same on every row
      // that the item join produces for one bill.
      if (oldVersion <= 33 && newVersion > 33) {
        driver.execute(null, """DROP VIEW billViewEntity""", 0)
        // The view is dropped before the ALTER TABLE and recreated after it, so it picks up
        // last_parked_at_utc.
        driver.execute(null, """ALTER TABLE parkedDocumentEntity ADD COLUMN last_parked_at_utc TEXT""", 0)
        driver.execute(null, """CREATE VIEW billViewEntity AS
    |SELECT
    |    billEntity.*,
    |    parkedDocumentEntity.id AS parked_document_id,
    |    parkedDocumentEntity.table_id AS parked_document_table_id,
    |    parkedDocumentEntity.last_parked_at_utc,
    |    tableEntity.name AS parked_document_table_name,
    |    tableGroupEntity.name AS parked_document_table_group_name,
    |    billItemEntity.id AS bill_item_id,
    |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
    |    billItemEntity.netto AS bill_item_netto,
    |    billItemEntity.quantity AS bill_item_quantity,
    |    billItemEntity.amount_discount AS bill_item_amount_discount,
    |    billItemEntity.percentual_discount AS bill_item_percentual_discount,
    |    (SELECT COUNT(*) FROM billItemEntity WHERE billItemEntity.bill_id = billEntity.id) AS number_of_bill_items
    |FROM billEntity
    |LEFT JOIN parkedDocumentEntity ON billEntity.id = parkedDocumentEntity.bill_id
    |LEFT JOIN tableEntity ON parkedDocumentEntity.table_id = tableEntity.id
    |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
    |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id""".trimMargin(), 0)
      }
      // Block 34 turns the integer ids of bills, items, notes, parked documents, payments and card
      // info into TEXT; both views are dropped first, since they read these tables. Tables are
      // rebuilt parent before child, and each child's reference column is cast the same way as the
      // parent id, so the values still match. Example: bill 15 becomes '15', and its items'
      // bill_id becomes '15' as well.
      if (oldVersion <= 34 && newVersion > 34) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """DROP VIEW billViewEntity""", 0)
        // closure_id and user_id stay INTEGER, because closureEntity and userEntity keep integer
        // ids.
        driver.execute(null, """CREATE TABLE billEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    closure_id INTEGER REFERENCES closureEntity(id) ON DELETE RESTRICT,
    |    uuid TEXT NOT NULL,
    |    number TEXT,
    |    name TEXT NOT NULL DEFAULT '',
    |    type INTEGER NOT NULL,
    |    user_id INTEGER NOT NULL REFERENCES userEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    processed_at_utc TEXT,
    |    sent_to_portal_at_utc TEXT,
    |    status INTEGER NOT NULL,
    |    processed_total_sum_incl_disc REAL,
    |    rounding REAL,
    |    fiscal_document_number TEXT,
    |    fiscal_code TEXT,
    |    fiscal_uuid TEXT,
    |    is_forbidden_cancellation INTEGER NOT NULL DEFAULT 0,
    |    reference TEXT,
    |    pairingUid TEXT,
    |    documentNumber INTEGER NOT NULL,
    |    reason TEXT,
    |    note TEXT,
    |    paragon_number TEXT,
    |    paragon_datetime TEXT,
    |    originally_processed_at_utc TEXT,
    |    amount_discount REAL,
    |    percentual_discount INTEGER
    |)""".trimMargin(), 0)
        // CAST(id AS TEXT) writes the decimal text of each old integer id; every other column is
        // copied unchanged.
        driver.execute(null, """INSERT INTO billEntityNew(
    |    id,
    |    closure_id,
    |    uuid,
    |    number,
    |    name,
    |    type,
    |    user_id,
    |    created_at_utc,
    |    processed_at_utc,
    |    sent_to_portal_at_utc,
    |    status,
    |    processed_total_sum_incl_disc,
    |    rounding,
    |    fiscal_document_number,
    |    fiscal_code,
    |    fiscal_uuid,
    |    is_forbidden_cancellation,
    |    reference,
    |    pairingUid,
    |    documentNumber,
    |    reason,
    |    note,
    |    paragon_number,
    |    paragon_datetime,
    |    originally_processed_at_utc,
    |    amount_discount,
    |    percentual_discount
    |) SELECT CAST(id AS TEXT), closure_id, uuid, number, name, type, user_id, created_at_utc, processed_at_utc, sent_to_portal_at_utc, status, processed_total_sum_incl_disc, rounding, fiscal_document_number, fiscal_code, fiscal_uuid, is_forbidden_cancellation, reference, pairingUid, documentNumber, reason, note, paragon_number, paragon_datetime, originally_processed_at_utc, amount_discount, percentual_discount
    |FROM billEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billEntity""", 0)
        driver.execute(null, """ALTER TABLE billEntityNew RENAME TO billEntity""", 0)
        driver.execute(null, """CREATE INDEX billEntity_user_id ON billEntity(user_id)""", 0)
        driver.execute(null, """CREATE INDEX billEntity_closure_id ON billEntity(closure_id)""", 0)
        driver.execute(null, """CREATE INDEX billEntity_status ON billEntity(status)""", 0)
        // bill_id and parent_id are now TEXT, the same type as the ids they point at.
        driver.execute(null, """CREATE TABLE billItemEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    name TEXT NOT NULL,
    |    short_name TEXT NOT NULL,
    |    bill_id TEXT NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    vat_group_index INTEGER NOT NULL,
    |    measure_unit_id INTEGER NOT NULL REFERENCES measureUnitEntity(id) ON DELETE RESTRICT,
    |    article_id INTEGER NOT NULL REFERENCES articleEntity(id) ON DELETE RESTRICT,
    |    created_at_utc TEXT NOT NULL,
    |    unit_price_incl_vat REAL NOT NULL,
    |    netto INTEGER,
    |    quantity REAL NOT NULL,
    |    amount_discount REAL,
    |    percentual_discount INTEGER,
    |    reference TEXT,
    |    plu TEXT,
    |    ean TEXT,
    |    cancelled_quantity REAL NOT NULL DEFAULT 0,
    |    parent_id TEXT REFERENCES billItemEntity(id) ON DELETE CASCADE,
    |    article_type_id INTEGER,
    |    serial_number TEXT,
    |    vat_group_rate REAL NOT NULL DEFAULT -1.0,
    |    processed_total_sum_incl_disc REAL
    |
    |)""".trimMargin(), 0)
        // CAST(NULL AS TEXT) stays NULL, so items without a parent keep a NULL parent_id. Other
        // parent_id values become text that matches the parent's new id.
        driver.execute(null, """INSERT INTO billItemEntityNew(
    |    id,
    |    name,
    |    short_name,
    |    bill_id,
    |    vat_group_index,
    |    measure_unit_id,
    |    article_id,
    |    created_at_utc,
    |    unit_price_incl_vat,
    |    netto,
    |    quantity,
    |    amount_discount,
    |    percentual_discount,
    |    reference,
    |    plu,
    |    ean,
    |    cancelled_quantity,
    |    parent_id,
    |    article_type_id,
    |    serial_number,
    |    vat_group_rate,
    |    processed_total_sum_incl_disc
    |) SELECT CAST(id AS TEXT), name, short_name, CAST(bill_id AS TEXT), vat_group_index, measure_unit_id, article_id, created_at_utc, unit_price_incl_vat, netto, quantity, amount_discount, percentual_discount, reference, plu, ean, cancelled_quantity, CAST(parent_id AS TEXT), article_type_id, serial_number, vat_group_rate, processed_total_sum_incl_disc
    |FROM billItemEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billItemEntity""", 0)
        driver.execute(null, """ALTER TABLE billItemEntityNew RENAME TO billItemEntity""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_bill_id ON billItemEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_measure_unit_id ON billItemEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_id ON billItemEntity(article_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_parent_id ON billItemEntity(parent_id)""", 0)
        driver.execute(null, """CREATE INDEX billItemEntity_article_type ON billItemEntity(article_type_id)""", 0)
        // Note ids were TEXT already, and CAST leaves text unchanged; bill_item_id is cast to
        // match the items' new text ids.
        driver.execute(null, """CREATE TABLE billItemNoteEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_item_id TEXT NOT NULL REFERENCES billItemEntity(id) ON DELETE CASCADE,
    |    predefined_text_item_id INTEGER REFERENCES textItemEntity(id) ON DELETE NO ACTION,
    |    text TEXT NOT NULL,
    |    enabled INTEGER NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """INSERT INTO billItemNoteEntityNew(
    |    id,
    |    bill_item_id,
    |    predefined_text_item_id,
    |    text,
    |    enabled
    |) SELECT CAST(id AS TEXT), CAST(bill_item_id AS TEXT), predefined_text_item_id, text, enabled
    |FROM billItemNoteEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billItemNoteEntity""", 0)
        driver.execute(null, """ALTER TABLE billItemNoteEntityNew RENAME TO billItemNoteEntity""", 0)
        driver.execute(null, """CREATE INDEX billItemNoteEntity_bill_item_id ON billItemNoteEntity(bill_item_id)""", 0)
        // Parked documents take TEXT ids and a TEXT bill_id, which keeps its cascade and
        // uniqueness.
        driver.execute(null, """CREATE TABLE parkedDocumentEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_id TEXT NOT NULL,
    |    table_id INTEGER,
    |    last_parked_at_utc TEXT,
    |    FOREIGN KEY (bill_id) REFERENCES billEntity(id) ON DELETE CASCADE,
    |    UNIQUE (bill_id)
    |)""".trimMargin(), 0)
        // id and bill_id are cast to TEXT; table_id stays INTEGER, as tableEntity ids remain
        // integers.
        driver.execute(null, """INSERT INTO parkedDocumentEntityNew(
    |    id,
    |    bill_id,
    |    table_id,
    |    last_parked_at_utc
    |) SELECT CAST(id AS TEXT), CAST(bill_id AS TEXT), table_id, last_parked_at_utc
    |FROM parkedDocumentEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE parkedDocumentEntity""", 0)
        driver.execute(null, """ALTER TABLE parkedDocumentEntityNew RENAME TO parkedDocumentEntity""", 0)
        driver.execute(null, """CREATE UNIQUE INDEX parkedDocumentEntity_bill_id ON parkedDocumentEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX parkedDocumentEntity_table_id ON parkedDocumentEntity(table_id)""", 0)
        // Payments take TEXT ids and a TEXT bill_id; payment_type_id stays INTEGER to match
        // paymentTypeEntity.
        driver.execute(null, """CREATE TABLE billPaymentEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_id TEXT NOT NULL REFERENCES billEntity(id) ON DELETE RESTRICT,
    |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
    |    pc_value REAL NOT NULL,
    |    quantity INTEGER NOT NULL,
    |    uuid TEXT NOT NULL
    |)""".trimMargin(), 0)
        driver.execute(null, """INSERT INTO billPaymentEntityNew(
    |    id,
    |    bill_id,
    |    payment_type_id,
    |    pc_value,
    |    quantity,
    |    uuid
    |) SELECT CAST(id AS TEXT), CAST(bill_id AS TEXT), payment_type_id, pc_value, quantity, uuid
    |FROM billPaymentEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billPaymentEntity""", 0)
        driver.execute(null, """ALTER TABLE billPaymentEntityNew RENAME TO billPaymentEntity""", 0)
        driver.execute(null, """CREATE INDEX billPaymentEntity_bill_id ON billPaymentEntity(bill_id)""", 0)
        driver.execute(null, """CREATE INDEX billPaymentEntity_payment_type_id ON billPaymentEntity(payment_type_id)""", 0)
        // Card info gets TEXT ids and a TEXT bill_payment_id, still RESTRICT towards payments.
        driver.execute(null, """CREATE TABLE billPaymentCardInfoEntityNew (
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_payment_id TEXT NOT NULL REFERENCES billPaymentEntity(id) ON DELETE RESTRICT,
    |    is_accepted INTEGER NOT NULL,
    |    type INTEGER  NOT NULL,
    |    aid TEXT NOT NULL,
    |    tid TEXT NOT NULL,
    |    is_signature INTEGER NOT NULL,
    |    is_pin INTEGER NOT NULL,
    |    card_type TEXT NOT NULL,
    |    auth_code TEXT NOT NULL,
    |    message TEXT NOT NULL,
    |    card_hash TEXT NOT NULL,
    |    sequence_number TEXT NOT NULL,
    |    vs TEXT,
    |    pan TEXT,
    |    tip_amount REAL,
    |    date_time_utc TEXT NOT NULL
    |)""".trimMargin(), 0)
        // id and bill_payment_id are cast, so each card row keeps pointing at its payment.
        driver.execute(null, """INSERT INTO billPaymentCardInfoEntityNew(
    |    id,
    |    bill_payment_id,
    |    is_accepted,
    |    type,
    |    aid,
    |    tid,
    |    is_signature,
    |    is_pin,
    |    card_type,
    |    auth_code,
    |    message,
    |    card_hash,
    |    sequence_number,
    |    vs,
    |    pan,
    |    tip_amount,
    |    date_time_utc
    |) SELECT CAST(id AS TEXT), CAST(bill_payment_id AS TEXT), is_accepted, type, aid, tid, is_signature, is_pin, card_type, auth_code, message, card_hash, sequence_number, vs, pan, tip_amount, date_time_utc
    |FROM billPaymentCardInfoEntity""".trimMargin(), 0)
        driver.execute(null, """DROP TABLE billPaymentCardInfoEntity""", 0)
        driver.execute(null, """ALTER TABLE billPaymentCardInfoEntityNew RENAME TO billPaymentCardInfoEntity""", 0)
        driver.execute(null, """CREATE INDEX billPaymentCardInfo_bill_payment_id ON billPaymentCardInfoEntity(bill_payment_id)""", 0)
        // Both views are recreated with the same definitions as before block 34, now over the
        // TEXT-keyed tables.
        driver.execute(null, """CREATE VIEW billViewEntity AS
    |SELECT
    |    billEntity.*,
    |    parkedDocumentEntity.id AS parked_document_id,
    |    parkedDocumentEntity.table_id AS parked_document_table_id,
    |    parkedDocumentEntity.last_parked_at_utc,
    |    tableEntity.name AS parked_document_table_name,
    |    tableGroupEntity.name AS parked_document_table_group_name,
    |    billItemEntity.id AS bill_item_id,
    |    billItemEntity.unit_price_incl_vat AS bill_item_unit_price_incl_vat,
    |    billItemEntity.netto AS bill_item_netto,
    |    billItemEntity.quantity AS bill_item_quantity,
    |    billItemEntity.amount_discount AS bill_item_amount_discount,
    |    billItemEntity.percentual_discount AS bill_item_percentual_discount,
    |    (SELECT COUNT(*) FROM billItemEntity WHERE billItemEntity.bill_id = billEntity.id) AS number_of_bill_items
    |FROM billEntity
    |LEFT JOIN parkedDocumentEntity ON billEntity.id = parkedDocumentEntity.bill_id
    |LEFT JOIN tableEntity ON parkedDocumentEntity.table_id = tableEntity.id
    |LEFT JOIN tableGroupEntity ON tableEntity.group_id = tableGroupEntity.id
    |LEFT JOIN billItemEntity ON billEntity.id = billItemEntity.bill_id""".trimMargin(), 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    billEntity.amount_discount AS bill_amount_discount, billEntity.percentual_discount AS bill_percentual_discount
    |FROM billItemEntity
    |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |JOIN billEntity ON billItemEntity.bill_id = billEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 35 drops both views and rebuilds articleEntity to add vat_group_secondary_index,
      // which is NULL for every existing article. The new table declares no foreign keys at all,
      // so deleting a group, type or measure unit no longer cascades to articles.
      if (oldVersion <= 35 && newVersion > 35) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """DROP VIEW articleViewEntity""", 0)
        driver.execute(null, """CREATE TABLE articleEntityNew(
    |    id INTEGER PRIMARY KEY NOT NULL,
    |    plu TEXT NOT NULL,
    |    package_quantity INTEGER NOT NULL,
    |    full_name TEXT NOT NULL,
    |    short_name TEXT,
    |    text_1 TEXT,
    |    text_2 TEXT,
    |    text_3 TEXT,
    |    group_id INTEGER,
    |    vat_group_index INTEGER NOT NULL,
    |    vat_group_secondary_index INTEGER,
    |    measure_unit_id INTEGER NOT NULL,
    |    text_code_list_1_id INTEGER,
    |    type_id INTEGER,
    |    print_order_printer_id INTEGER,
    |    favorite INTEGER  NOT NULL,
    |    favorite_order INTEGER NOT NULL,
    |    recycling_fee REAL,
    |    print_order_enabled INTEGER NOT NULL,
    |    valid_from TEXT,
    |    valid_to TEXT,
    |    serial_number_required INTEGER NOT NULL,
    |    serial_number_mask TEXT,
    |    articles_list_id INTEGER NOT NULL,
    |    max_sale_quantity REAL,
    |    button_color TEXT,
    |    image_id TEXT,
    |    image TEXT
    |)""".trimMargin(), 0)
        // vat_group_secondary_index is the only column not taken from the old table; NULL stands
        // in its place for every article.
        driver.execute(null, """INSERT INTO articleEntityNew(
    |    id,
    |    plu,
    |    package_quantity,
    |    full_name,
    |    short_name,
    |    text_1,
    |    text_2,
    |    text_3,
    |    group_id,
    |    vat_group_index,
    |    vat_group_secondary_index,
    |    measure_unit_id,
    |    text_code_list_1_id,
    |    type_id,
    |    print_order_printer_id,
    |    favorite,
    |    favorite_order,
    |    recycling_fee,
    |    print_order_enabled,
    |    valid_from,
    |    valid_to,
    |    serial_number_required,
    |    serial_number_mask,
    |    articles_list_id,
    |    max_sale_quantity,
    |    button_color,
    |    image_id,
    |    image
    |)
    |SELECT
    |    id,
    |    plu,
    |    package_quantity,
    |    full_name,
    |    short_name,
    |    text_1,
    |    text_2,
    |    text_3,
    |    group_id,
    |    vat_group_index,
    |    NULL,
    |    measure_unit_id,
    |    text_code_list_1_id,
    |    type_id,
    |    print_order_printer_id,
    |    favorite,
    |    favorite_order,
    |    recycling_fee,
    |    print_order_enabled,
    |    valid_from,
    |    valid_to,
    |    serial_number_required,
    |    serial_number_mask,
    |    articles_list_id,
    |    max_sale_quantity,
    |    button_color,
    |    image_id,
    |    image
    |FROM articleEntity""".trimMargin(), 0)
        // Unlike the plain drops in earlier blocks, DROP TABLE IF EXISTS does not fail when
        // articleEntity is absent. The copy above has already read the table by this point.
        driver.execute(null, """DROP TABLE IF EXISTS articleEntity""", 0)
        driver.execute(null, """ALTER TABLE articleEntityNew RENAME TO articleEntity""", 0)
        // All five article indexes return under their old names after the rename.
        driver.execute(null, """CREATE INDEX article_type_id ON articleEntity(type_id)""", 0)
        driver.execute(null, """CREATE INDEX article_group_id ON articleEntity(group_id)""", 0)
        driver.execute(null, """CREATE INDEX article_measure_unit_id ON articleEntity(measure_unit_id)""", 0)
        driver.execute(null, """CREATE INDEX article_text_3 ON articleEntity(text_3)""", 0)
        driver.execute(null, """CREATE INDEX article_plu ON articleEntity(plu)""", 0)
        // The view exposes vat_group_secondary_index under its own name, and billItemViewEntity
        // below exposes it as article_vat_group_secondary_index.
        driver.execute(null, """CREATE VIEW articleViewEntity AS
    |SELECT
    |    articleEntity.id, articleEntity.plu, articleEntity.full_name, articleEntity.short_name, articleEntity.favorite, articleEntity.favorite_order,
    |    articleEntity.type_id, articleEntity.group_id, articleEntity.measure_unit_id, articleEntity.vat_group_index, priceEntity.id AS price_id,
    |    articleEntity.text_3,
    |    articleEntity.vat_group_secondary_index,
    |    priceEntity.price_incl_vat, priceEntity.netto AS price_netto, barcodeEntity.id AS barcode_id, barcodeEntity.ean,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places, measureUnitEntity.type AS measure_unit_type,
    |    measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS type_base_type, articleTypeEntity.name AS type_name, articleTypeEntity.text AS type_text,
    |    articleTypeEntity.intangible AS type_intangible, articleTypeEntity.service AS type_service, articleTypeEntity.product AS type_product,
    |    articleTypeEntity.material AS type_material, articleTypeEntity.returnable_pack AS type_returnable_pack, articleTypeEntity.win_payout AS type_win_payout,
    |    articleGroupEntity.name AS group_name, articleGroupEntity.favorite_order AS group_favorite_order, articleGroupEntity.image AS group_image,
    |    pairedArticleEntity.plu AS paired_article_plu,
    |    articleGroupTypeEntity.id AS group_type_id,
    |    articleGroupTypeEntity.name AS group_type_name,
    |    articleGroupTypeEntity.favorite_order AS group_type_favorite_order,
    |    articleEntity.text_1,
    |    articleEntity.serial_number_required AS serial_number_required,
    |    articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    articleEntity.button_color AS button_color,
    |    articleEntity.image_id AS image_id,
    |    articleEntity.image AS image,
    |    articleGroupEntity.button_color AS group_button_color,
    |    articleGroupTypeEntity.button_color AS group_type_button_color
    |FROM articleEntity
    |JOIN priceEntity ON articleEntity.id = priceEntity.article_id
    |LEFT JOIN barcodeEntity ON articleEntity.id = barcodeEntity.article_id
    |JOIN measureUnitEntity ON articleEntity.measure_unit_id = measureUnitEntity.id
    |LEFT JOIN articleGroupEntity ON articleEntity.group_id = articleGroupEntity.id
    |LEFT JOIN articleTypeEntity ON articleEntity.type_id = articleTypeEntity.id
    |LEFT JOIN pairedArticleEntity ON articleEntity.id = pairedArticleEntity.id
    |LEFT JOIN articleGroupTypeEntity ON articleGroupEntity.type_id = articleGroupTypeEntity.id""".trimMargin(), 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    articleEntity.vat_group_secondary_index AS article_vat_group_secondary_index,
    |    billEntity.amount_discount AS bill_amount_discount, billEntity.percentual_discount AS bill_percentual_discount
    |FROM billItemEntity
    |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |JOIN billEntity ON billItemEntity.bill_id = billEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id""".trimMargin(), 0)
      }
      // Block 36 creates billOrderEntity and adds bill_order_id to items, with no foreign key
      // between the two. billItemViewEntity is dropped first and recreated with a LEFT JOIN on
      // billOrderEntity, so items without an order keep NULL order columns.
      if (oldVersion <= 36 && newVersion > 36) {
        driver.execute(null, """DROP VIEW billItemViewEntity""", 0)
        driver.execute(null, """CREATE TABLE billOrderEntity(
    |    id TEXT PRIMARY KEY NOT NULL,
    |    shop_scoped_order_number INTEGER,
    |    bill_scoped_order_number INTEGER NOT NULL,
    |    created_at TEXT NOT NULL,
    |    print_status INTEGER NOT NULL
    |)""".trimMargin(), 0)
        // bill_order_id is added as a nullable TEXT without REFERENCES; existing items read NULL.
        driver.execute(null, """ALTER TABLE billItemEntity ADD COLUMN bill_order_id TEXT""", 0)
        driver.execute(null, """CREATE VIEW billItemViewEntity AS
    |SELECT
    |    billItemEntity.*,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value,
    |    articleTypeEntity.base_type AS article_type_base_type, articleTypeEntity.name AS article_type_name, articleTypeEntity.text AS article_type_text,
    |    articleTypeEntity.intangible AS article_type_intangible, articleTypeEntity.service AS article_type_service,
    |    articleTypeEntity.product AS article_type_product, articleTypeEntity.material AS article_type_material,
    |    articleTypeEntity.returnable_pack AS article_type_returnable_pack, articleTypeEntity.win_payout AS article_type_win_payout,
    |    articleEntity.print_order_enabled, articleEntity.print_order_printer_id,
    |    articleEntity.text_1 AS article_text_1, articleEntity.text_code_list_1_id,
    |    articleEntity.max_sale_quantity AS max_sale_quantity,
    |    articleEntity.vat_group_secondary_index AS article_vat_group_secondary_index,
    |    billEntity.amount_discount AS bill_amount_discount, billEntity.percentual_discount AS bill_percentual_discount,
    |    billOrderEntity.shop_scoped_order_number AS shop_scoped_order_number,
    |    billOrderEntity.bill_scoped_order_number AS bill_scoped_order_number,
    |    billOrderEntity.created_at AS bill_order_created_at,
    |    billOrderEntity.print_status AS bill_order_print_status
    |FROM billItemEntity
    |LEFT JOIN measureUnitEntity ON billItemEntity.measure_unit_id = measureUnitEntity.id
    |JOIN billEntity ON billItemEntity.bill_id = billEntity.id
    |LEFT JOIN articleTypeEntity ON billItemEntity.article_type_id = articleTypeEntity.id
    |LEFT JOIN articleEntity ON billItemEntity.article_id = articleEntity.id
    |LEFT JOIN billOrderEntity ON billItemEntity.bill_order_id = billOrderEntity.id""".trimMargin(), 0)
        // Removed order items carry no foreign keys and store their own name, quantity and
        // measure_unit_id. A record therefore does not depend on the item or order it names still
        // existing.
        driver.execute(null, """CREATE TABLE billOrderRemovedItemEntity(
    |    id TEXT PRIMARY KEY NOT NULL,
    |    bill_item_id TEXT NOT NULL,
    |    bill_id TEXT,
    |    original_bill_order_id TEXT NOT NULL,
    |    bill_order_id TEXT,
    |    name TEXT,
    |    quantity REAL NOT NULL,
    |    measure_unit_id INTEGER,
    |    printer_id INTEGER
    |)""".trimMargin(), 0)
        // The view is added in the same block as its table; its LEFT JOIN matches the measure
        // unit's primary key, so it gives one row per removed item.
        driver.execute(null, """CREATE VIEW billOrderRemovedItemViewEntity AS
    |SELECT *,
    |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value
    |FROM billOrderRemovedItemEntity
    |LEFT JOIN measureUnitEntity ON billOrderRemovedItemEntity.measure_unit_id = measureUnitEntity.id""".trimMargin(), 0)
      }
      // Block 37 creates lockedBillEntity. It is the last block, and it leaves the database at
      // version 38, matching Schema.version.
      if (oldVersion <= 37 && newVersion > 37) {
        driver.execute(null, """CREATE TABLE lockedBillEntity (
    |    bill_id TEXT NOT NULL,
    |    device_id TEXT,
    |    UNIQUE (bill_id)
    |)""".trimMargin(), 0)
        // This unique index sits beside the table's UNIQUE(bill_id) clause; both reject a second
        // lock row for the same bill_id.
        driver.execute(null, """CREATE UNIQUE INDEX lockedBillEntity_bill_id ON lockedBillEntity(bill_id)""", 0)
      }
      // Reached after every guarded block was considered; blocks outside the requested range are
      // skipped without any notice.
      return QueryResult.Unit
    }
  }
}
