/*
 * Opens the code-list database and connects the generated CodeListsDatabase to its column
 * adapters. CodeListsDatabaseFactory receives a DriverFactory and a CodeListDatabaseMigrations
 * from its caller. create() first asks the driver factory for a driver, passing the generated
 * schema, a fixed database name and the migration callbacks. It then hands that driver to the
 * generated constructor together with one Adapter per table that needs one. Most adapters are
 * built inline in that call, while the bill item and VAT group adapters are top-level values from
 * the same package, referenced without an import. The class keeps no mutable state of its own
 * between calls.
 */
package sk.aldatra.kit.provider.codelists.common.data

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.adapter.primitive.ShortColumnAdapter
import sk.aldatra.kit.provider.codelists.ArticleEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleSetEntity
import sk.aldatra.kit.provider.codelists.ArticleSetItemEntity
import sk.aldatra.kit.provider.codelists.ArticleTypeEntity
import sk.aldatra.kit.provider.codelists.BarcodeEntity
import sk.aldatra.kit.provider.codelists.BillEntity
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
import sk.aldatra.kit.provider.codelists.bills.data.billEntityStatusAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billEntityTypeAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billItemIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billOrderIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billOrderPrintStatusAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billOrderRemovedItemIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billPaymentCardInfoEntityTypeAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billPaymentCardInfoIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billPaymentIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.measureUnitIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.printerIdAdapter
import sk.aldatra.kit.provider.codelists.closures.data.closureEntityStatusAdapter
import sk.aldatra.kit.tool.database.DriverFactory
import sk.aldatra.kit.tool.database.instantAdapter
import sk.aldatra.kit.tool.database.intListAdapter

/**
 * Internal, so only code in the same module can construct it. Both constructor values are kept as
 * read-only fields and are used only inside create(). The instance holds nothing that changes, so
 * one factory can serve any number of create() calls. Callers decide how the driver is opened, and
 * which migration steps are offered, by which DriverFactory and CodeListDatabaseMigrations
 * instances they pass in.
 */
internal class CodeListsDatabaseFactory(
    private val driverFactory: DriverFactory,
    private val codeListDatabaseMigrations: CodeListDatabaseMigrations,
) {

    /**
     * Builds a new CodeListsDatabase on every call, and nothing is cached here. Calling it twice
     * gives two separate database objects, each wrapping whatever createDriver returned for that
     * call, so how many exist, and when they are shared or closed, is up to the caller. Any
     * exception thrown by createMigrationCallbacks or createDriver leaves create() before the
     * constructor runs, so no half-built database object is returned. The adapter arguments are
     * plain values chosen at compile time, and only the driver differs from one call to the next.
     */
    fun create(): CodeListsDatabase {
        // The driver has to exist before the generated constructor runs, because it is that
        // constructor's first argument. createMigrationCallbacks() is called again on every
        // create(), not once when the factory is built, so each driver request gets a freshly
        // requested set of callbacks. The schema and the database name are the same on every call.
        // Between calls, the only inputs that can vary are what the two injected objects return.
        val driver = driverFactory.createDriver(
            schema = CodeListsDatabase.Schema,
            databaseName = DATABASE_NAME,
            migrationCallbacks = codeListDatabaseMigrations.createMigrationCallbacks(),
        )
        // The generated constructor takes one adapter per table that has custom-typed columns.
        // Adding such a column to the schema needs a matching argument here, or this stops
        // compiling. IntColumnAdapter and ShortColumnAdapter narrow the stored Long with toInt()
        // and toShort(), which wrap instead of failing on out-of-range rows. A stored 40000 in a
        // Short column reads back as -25536, and a stored 3000000000 in an Int column reads back
        // as -1294967296. Foreign-key columns reuse the adapter of the id they point to, such as
        // bill_id with billIdAdapter and parent_id with billItemIdAdapter. That keeps ids
        // read from different tables the same Kotlin type, so they compare equal.
        return CodeListsDatabase(
            driver = driver,
            articleEntityAdapter = ArticleEntity.Adapter(
                package_quantityAdapter = ShortColumnAdapter,
                vat_group_indexAdapter = IntColumnAdapter,
                vat_group_secondary_indexAdapter = IntColumnAdapter,
                measure_unit_idAdapter = ShortColumnAdapter,
                text_code_list_1_idAdapter = IntColumnAdapter,
                favorite_orderAdapter = IntColumnAdapter,
                valid_fromAdapter = instantAdapter,
                valid_toAdapter = instantAdapter,
            ),
            articleGroupEntityAdapter = ArticleGroupEntity.Adapter(
                favorite_orderAdapter = IntColumnAdapter,
            ),
            articleGroupTypeEntityAdapter = ArticleGroupTypeEntity.Adapter(
                favorite_orderAdapter = IntColumnAdapter,
            ),
            articleSetEntityAdapter = ArticleSetEntity.Adapter(
                level_orderAdapter = IntColumnAdapter,
            ),
            articleSetItemEntityAdapter = ArticleSetItemEntity.Adapter(
                article_group_numberAdapter = IntColumnAdapter,
            ),
            articleTypeEntityAdapter = ArticleTypeEntity.Adapter(
                base_typeAdapter = IntColumnAdapter,
            ),
            barcodeEntityAdapter = BarcodeEntity.Adapter(
                measure_unit_idAdapter = ShortColumnAdapter,
                package_quantityAdapter = ShortColumnAdapter,
            ),
            billEntityAdapter = BillEntity.Adapter(
                idAdapter = billIdAdapter,
                typeAdapter = billEntityTypeAdapter,
                created_at_utcAdapter = instantAdapter,
                processed_at_utcAdapter = instantAdapter,
                sent_to_portal_at_utcAdapter = instantAdapter,
                statusAdapter = billEntityStatusAdapter,
                documentNumberAdapter = IntColumnAdapter,
                paragon_datetimeAdapter = instantAdapter,
                originally_processed_at_utcAdapter = instantAdapter,
                percentual_discountAdapter = IntColumnAdapter,
            ),
            billItemEntityAdapter = billItemEntityAdapter,
            billItemNoteEntityAdapter = BillItemNoteEntity.Adapter(
                bill_item_idAdapter = billItemIdAdapter,
            ),
            billOrderEntityAdapter = BillOrderEntity.Adapter(
                idAdapter = billOrderIdAdapter,
                shop_scoped_order_numberAdapter = IntColumnAdapter,
                bill_scoped_order_numberAdapter = IntColumnAdapter,
                created_atAdapter = instantAdapter,
                print_statusAdapter = billOrderPrintStatusAdapter,
            ),
            billOrderRemovedItemEntityAdapter = BillOrderRemovedItemEntity.Adapter(
                idAdapter = billOrderRemovedItemIdAdapter,
                bill_item_idAdapter = billItemIdAdapter,
                bill_idAdapter = billIdAdapter,
                original_bill_order_idAdapter = billOrderIdAdapter,
                bill_order_idAdapter = billOrderIdAdapter,
                measure_unit_idAdapter = measureUnitIdAdapter,
                printer_idAdapter = printerIdAdapter,
            ),
            billPaymentCardInfoEntityAdapter = BillPaymentCardInfoEntity.Adapter(
                idAdapter = billPaymentCardInfoIdAdapter,
                bill_payment_idAdapter = billPaymentIdAdapter,
                typeAdapter = billPaymentCardInfoEntityTypeAdapter,
                date_time_utcAdapter = instantAdapter,
            ),
            billPaymentEntityAdapter = BillPaymentEntity.Adapter(
                idAdapter = billPaymentIdAdapter,
                bill_idAdapter = billIdAdapter,
                quantityAdapter = IntColumnAdapter,
            ),
            closureEntityAdapter = ClosureEntity.Adapter(
                statusAdapter = closureEntityStatusAdapter,
                closed_at_utcAdapter = instantAdapter,
                sent_to_portal_at_utcAdapter = instantAdapter,
            ),
            distributionDocumentEntityAdapter = DistributionDocumentEntity.Adapter(
                document_typeAdapter = IntColumnAdapter,
                payment_document_typeAdapter = IntColumnAdapter,
                dateAdapter = instantAdapter,
                allowed_payment_typesAdapter = intListAdapter,
                items_quantity_confirmationAdapter = IntColumnAdapter,
                implementation_partner_idAdapter = IntColumnAdapter,
                order_valueAdapter = IntColumnAdapter,
            ),
            distributionItemEntityAdapter = DistributionItemEntity.Adapter(
                vat_idAdapter = ShortColumnAdapter,
                measure_unit_idAdapter = ShortColumnAdapter,
                behaviorAdapter = IntColumnAdapter,
            ),
            drawerTimelineEntityAdapter = DrawerTimelineEntity.Adapter(
                datetime_utcAdapter = instantAdapter,
            ),
            lockedBillEntityAdapter = LockedBillEntity.Adapter(
                bill_idAdapter = billIdAdapter,
            ),
            measureUnitEntityAdapter = MeasureUnitEntity.Adapter(
                idAdapter = ShortColumnAdapter,
                decimal_placesAdapter = IntColumnAdapter,
                default_valueAdapter = IntColumnAdapter,
                typeAdapter = IntColumnAdapter,
            ),
            parkedDocumentEntityAdapter = ParkedDocumentEntity.Adapter(
                bill_idAdapter = billIdAdapter,
                last_parked_at_utcAdapter = instantAdapter,
            ),
            paymentTypeEntityAdapter = PaymentTypeEntity.Adapter(
                document_typeAdapter = IntColumnAdapter,
            ),
            priceEntityAdapter = PriceEntity.Adapter(
                price_code_idAdapter = ShortColumnAdapter,
                date_fromAdapter = instantAdapter,
                date_toAdapter = instantAdapter,
            ),
            printerEntityAdapter = PrinterEntity.Adapter(
                printer_numberAdapter = IntColumnAdapter,
                usage_modesAdapter = intListAdapter,
                protocolAdapter = IntColumnAdapter,
                portAdapter = IntColumnAdapter,
            ),
            tableEntityAdapter = TableEntity.Adapter(
                numberAdapter = IntColumnAdapter,
                typeAdapter = IntColumnAdapter,
            ),
            textTypeEntityAdapter = TextTypeEntity.Adapter(
                typeAdapter = IntColumnAdapter,
            ),
            vatGroupEntityAdapter = vatGroupEntityAdapter,
        )
    }

    companion object {
        /**
         * Fixed name handed to createDriver on every call, so every database this factory opens
         * asks for the same store rather than one per instance or per call. As a private const it
         * is inlined at its single use in create() and cannot be read outside the class. Renaming
         * it changes which store createDriver is asked for. Nothing in this class carries rows
         * over from a store under the old name.
         */
        private const val DATABASE_NAME = "fiskalpro_main.db"
    }
}
