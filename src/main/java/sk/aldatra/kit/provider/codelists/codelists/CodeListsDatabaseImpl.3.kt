package sk.aldatra.kit.provider.codelists.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import sk.aldatra.kit.provider.codelists.CodeListsDatabase

/**
 * Creates the code list schema through the given SqlDriver. Transactions come from TransacterImpl.
 */
internal class CodeListsDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), CodeListsDatabase {
    /**
     * create() builds every table first, then the views, then the indexes. An index cannot be made
     * on a table that does not exist yet, so views and indexes must stay after the tables they
     * read. Each statement runs with a null identifier, so no prepared statement is cached, and
     * with 0 bound parameters.
     */
    public object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
          // SQLite enforces the FOREIGN KEY and ON DELETE clauses in these tables only on
          // connections that have foreign key enforcement turned on. This table declares no
          // foreign keys, so group_id, type_id and measure_unit_id are never checked. A group_id
          // or type_id that matches nothing only turns the group and type fields of
          // articleViewEntity into NULL. A measure_unit_id that matches nothing removes the
          // article from that view.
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
          // type_id points at articleGroupTypeEntity, which is created after this table. SQLite
          // resolves foreign key targets when rows are written, not at CREATE TABLE time, so this
          // order is accepted. Deleting a group type deletes its groups. Articles in those groups
          // keep their group_id, because articleEntity has no foreign key to follow.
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
          driver.execute(null, """
              |CREATE TABLE articleGroupTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    favorite_order INTEGER NOT NULL,
              |    button_color TEXT
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE articleSetEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    level_order INTEGER NOT NULL,
              |    level_name TEXT NOT NULL,
              |    article_id INTEGER NOT NULL,
              |    FOREIGN KEY (article_id) REFERENCES articleEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // With no primary key, identical items can be stored more than once. They are removed
          // with their article set, which is in turn removed with its article.
          driver.execute(null, """
              |CREATE TABLE articleSetItemEntity(
              |    article_plu TEXT,
              |    article_group_number INTEGER,
              |    quantity REAL NOT NULL,
              |    article_set_id INTEGER NOT NULL,
              |    FOREIGN KEY (article_set_id) REFERENCES articleSetEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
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
          // Deleting an article or a measure unit also deletes the barcodes that point to it.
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
          // RESTRICT refuses to delete any closure or user that a bill points to. A NULL
          // closure_id is allowed and skips the check.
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
          // bill_id, measure_unit_id and article_id use RESTRICT, so a bill, measure unit or
          // article cannot be deleted while any item refers to it. Because of this, the cascades
          // from articleEntity and measureUnitEntity (prices, barcodes, sets) never run for an
          // article that appears on a bill item. parent_id cascades, so deleting an item also
          // deletes its child items, level by level.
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
          // NO ACTION on predefined_text_item_id means a text item still named by a note cannot be
          // deleted. Deleting a textTypeEntity cascades into its textItemEntity rows, so that
          // delete also fails while any of those items is named by a note.
          driver.execute(null, """
              |CREATE TABLE billItemNoteEntity (
              |    id TEXT PRIMARY KEY NOT NULL,
              |    bill_item_id TEXT NOT NULL REFERENCES billItemEntity(id) ON DELETE CASCADE,
              |    predefined_text_item_id INTEGER REFERENCES textItemEntity(id) ON DELETE NO ACTION,
              |    text TEXT NOT NULL,
              |    enabled INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE billOrderEntity(
              |    id TEXT PRIMARY KEY NOT NULL,
              |    shop_scoped_order_number INTEGER,
              |    bill_scoped_order_number INTEGER NOT NULL,
              |    created_at TEXT NOT NULL,
              |    print_status INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // This table has no foreign keys, so deleting the bill, item or order a row names leaves
          // the row in place.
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
          // A payment blocks deletion of its bill and its payment type. Card info blocks deletion
          // of the payment it belongs to.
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
          // AUTOINCREMENT stops SQLite from reusing the id of a deleted closure. number must be
          // unique across closures.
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
          driver.execute(null, """
              |CREATE TABLE drawerTimelineEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    datetime_utc TEXT
              |)
              """.trimMargin(), 0)
          // A timeline item blocks deletion of its timeline and its payment type.
          driver.execute(null, """
              |CREATE TABLE drawerTimelineItemEntity (
              |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
              |    drawer_timeline_id INTEGER NOT NULL REFERENCES drawerTimelineEntity(id) ON DELETE RESTRICT,
              |    payment_type_id INTEGER NOT NULL REFERENCES paymentTypeEntity(id) ON DELETE RESTRICT,
              |    value REAL NOT NULL
              |)
              """.trimMargin(), 0)
          // This table has no primary key. The UNIQUE constraint allows at most one lock row per
          // bill_id, so a second insert for the same bill fails unless the statement resolves the
          // conflict.
          driver.execute(null, """
              |CREATE TABLE lockedBillEntity (
              |    bill_id TEXT NOT NULL,
              |    device_id TEXT,
              |    UNIQUE (bill_id)
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE measureUnitEntity (
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    decimal_places INTEGER NOT NULL,
              |    default_value INTEGER NOT NULL,
              |    type INTEGER NOT NULL
              |)
              """.trimMargin(), 0)
          // Neither column is a key, so an article may have several rows here. Each extra row
          // duplicates that article's rows in articleViewEntity.
          driver.execute(null, """
              |CREATE TABLE pairedArticleEntity(
              |    plu TEXT NOT NULL,
              |    id INTEGER NOT NULL,
              |    FOREIGN KEY (id) REFERENCES articleEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          // UNIQUE(bill_id) limits a bill to one parked document. Deleting the bill deletes its
          // parked document.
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
          // Deleting a payment type would cascade to its sub payment types. Bill payments and
          // drawer timeline items that still refer to that payment type make the whole delete fail
          // first.
          driver.execute(null, """
              |CREATE TABLE subPaymentTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT,
              |    value REAL,
              |    payment_type_id INTEGER NOT NULL,
              |    FOREIGN KEY (payment_type_id) REFERENCES paymentTypeEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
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
          driver.execute(null, """
              |CREATE TABLE tableGroupEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE textItemEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    text TEXT,
              |    text_type_id INTEGER NOT NULL,
              |    FOREIGN KEY (text_type_id) REFERENCES textTypeEntity(id) ON DELETE CASCADE
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE textTypeEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    type INTEGER NOT NULL,
              |    name TEXT
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE userEntity (
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    name TEXT NOT NULL,
              |    personal_number TEXT UNIQUE NOT NULL,
              |    password TEXT
              |)
              """.trimMargin(), 0)
          driver.execute(null, """
              |CREATE TABLE vatGroupEntity(
              |    id INTEGER PRIMARY KEY NOT NULL,
              |    vat_index INTEGER NOT NULL,
              |    valid_from TEXT NOT NULL,
              |    valid_to TEXT NOT NULL,
              |    value REAL NOT NULL
              |)
              """.trimMargin(), 0)
          // The inner joins drop any article that has no priceEntity row, and any article whose
          // measure_unit_id matches no measureUnitEntity row. Prices, barcodes and paired rows
          // multiply the output: an article with 2 prices and 3 barcodes appears as 6 rows.
          // Callers that want one row per article must group or filter.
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
          // The inner join to billEntity keeps only items whose bill exists. The other joins are
          // left joins, so a missing measure unit, article type, article or order leaves those
          // columns NULL instead of dropping the item.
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
          // The bare * takes columns from both joined tables. Measure unit fields therefore come
          // out twice: under their own names and under the aliases below.
          driver.execute(null, """
              |CREATE VIEW billOrderRemovedItemViewEntity AS
              |SELECT *,
              |    measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
              |    measureUnitEntity.type AS measure_unit_type, measureUnitEntity.default_value AS measure_unit_default_value
              |FROM billOrderRemovedItemEntity
              |LEFT JOIN measureUnitEntity ON billOrderRemovedItemEntity.measure_unit_id = measureUnitEntity.id
              """.trimMargin(), 0)
          // One row per bill item, because billItemEntity is joined last. A bill with no items
          // still yields one row, with NULL item columns. number_of_bill_items comes from its own
          // subquery, so the join fan-out does not inflate it: a bill with 3 items gives 3 rows
          // that each carry 3, and an empty bill gives one row that carries 0. UNIQUE(bill_id) on
          // parkedDocumentEntity keeps the parked-document join from adding more rows.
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
          // count() over distributionItemEntity.id skips the NULL that the left join produces for
          // a document without items. Such a document reports itemsCount 0, where count(*) would
          // report 1.
          driver.execute(null, """
              |CREATE VIEW distributionDocumentViewEntity AS
              |SELECT distributionDocumentEntity.*, count(distributionItemEntity.id) AS itemsCount
              |FROM distributionDocumentEntity
              |LEFT JOIN distributionItemEntity ON distributionDocumentEntity.id = distributionItemEntity.distribution_document_id
              |GROUP BY distributionDocumentEntity.id
              """.trimMargin(), 0)
          // One row per sub payment type. A payment type with none yields a single row with NULL
          // sub_payment_* columns.
          driver.execute(null, """
              |CREATE VIEW paymentTypeViewEntity AS
              |SELECT
              |    paymentTypeEntity.*,
              |    subPaymentTypeEntity.id AS sub_payment_id, subPaymentTypeEntity.name AS sub_payment_name, subPaymentTypeEntity.value AS sub_payment_value
              |FROM paymentTypeEntity
              |LEFT JOIN subPaymentTypeEntity ON subPaymentTypeEntity.payment_type_id = paymentTypeEntity.id
              """.trimMargin(), 0)
          // One row per text item. A text type with no items yields a single row with NULL item_id
          // and item_text.
          driver.execute(null, """
              |CREATE VIEW textTypeViewEntity AS
              |SELECT
              |    textTypeEntity.*,
              |    textItemEntity.id AS item_id, textItemEntity.text AS item_text
              |FROM textTypeEntity
              |LEFT JOIN textItemEntity ON textItemEntity.text_type_id = textTypeEntity.id
              """.trimMargin(), 0)
          // Foreign key child columns are indexed so that a parent delete can find referencing
          // rows without scanning the whole child table.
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
          driver.execute(null, "CREATE INDEX billEntity_user_id ON billEntity(user_id)", 0)
          driver.execute(null, "CREATE INDEX billEntity_closure_id ON billEntity(closure_id)", 0)
          driver.execute(null, "CREATE INDEX billEntity_status ON billEntity(status)", 0)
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
          driver.execute(null, "CREATE UNIQUE INDEX lockedBillEntity_bill_id ON lockedBillEntity(bill_id)", 0)
          driver.execute(null, "CREATE INDEX pairedArticle_id ON pairedArticleEntity(id)", 0)
          driver.execute(null, "CREATE UNIQUE INDEX parkedDocumentEntity_bill_id ON parkedDocumentEntity(bill_id)", 0)
          driver.execute(null, "CREATE INDEX parkedDocumentEntity_table_id ON parkedDocumentEntity(table_id)", 0)
          driver.execute(null, "CREATE INDEX price_article_id ON priceEntity(article_id)", 0)
          driver.execute(null, "CREATE INDEX subPaymentType_payment_type_id ON subPaymentTypeEntity(payment_type_id)", 0)
          driver.execute(null, "CREATE INDEX tableEntity_group_id ON tableEntity(group_id)", 0)
          driver.execute(null, "CREATE INDEX textItem_text_type_id ON textItemEntity(text_type_id)", 0)
          // QueryResult.Unit is a value result, so the schema is complete when create() returns.
          return QueryResult.Unit
        }
      }
}
