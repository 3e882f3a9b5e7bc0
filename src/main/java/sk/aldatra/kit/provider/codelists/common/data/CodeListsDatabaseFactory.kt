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
 * Builds the SQLDelight CodeListsDatabase. It opens a driver for the generated schema and gives
 * every column whose Kotlin type differs from its stored SQLite type a column adapter.
 */
class CodeListsDatabaseFactory(
    private val driverFactory: DriverFactory,
    private val codeListDatabaseMigrations: CodeListDatabaseMigrations,
) {

    /**
     * Each call opens a new driver and a new CodeListsDatabase on the same file. Nothing here
     * caches, so repeated calls give separate connections rather than a shared one.
     */
    fun create(): CodeListsDatabase {
        // Schema creation and upgrades are handed to the driver along with the migration
        // callbacks. The adapters below only convert values and take no part in changing tables.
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
        // bills_id with billIdAdapter and bill_items_id with billItemIdAdapter. That keeps ids
        // read from different tables the same Kotlin type, so they compare equal.
        return CodeListsDatabase(
            driver = driver,
            articleEntityAdapter = ArticleEntity.Adapter(
                id_typeAdapter = ShortColumnAdapter,
                id_groupAdapter = IntColumnAdapter,
                availabilityAdapter = IntColumnAdapter,
                next_ean_indexAdapter = ShortColumnAdapter,
                colorAdapter = IntColumnAdapter,
                created_user_idAdapter = IntColumnAdapter,
                created_instantAdapter = instantAdapter,
                changed_instantAdapter = instantAdapter
            ),
            articleGroupEntityAdapter = ArticleGroupEntity.Adapter(
                idAdapter = IntColumnAdapter
            ),
            articleGroupTypeEntityAdapter = ArticleGroupTypeEntity.Adapter(
                idAdapter = IntColumnAdapter
            ),
            articleSetEntityAdapter = ArticleSetEntity.Adapter(
                qtyAdapter = IntColumnAdapter
            ),
            articleSetItemEntityAdapter = ArticleSetItemEntity.Adapter(
                qtyAdapter = IntColumnAdapter
            ),
            articleTypeEntityAdapter = ArticleTypeEntity.Adapter(
                idAdapter = IntColumnAdapter
            ),
            barcodeEntityAdapter = BarcodeEntity.Adapter(
                id_index_in_articleAdapter = ShortColumnAdapter,
                id_articleAdapter = ShortColumnAdapter
            ),
            billEntityAdapter = BillEntity.Adapter(
                idAdapter = billIdAdapter,
                typeAdapter = billEntityTypeAdapter,
                created_instantAdapter = instantAdapter,
                changed_instantAdapter = instantAdapter,
                sent_instantAdapter = instantAdapter,
                statusAdapter = billEntityStatusAdapter,
                created_user_idAdapter = IntColumnAdapter,
                receipt_created_instantAdapter = instantAdapter,
                receipt_sent_instantAdapter = instantAdapter,
                rounding_typeAdapter = IntColumnAdapter,
            ),
            billItemEntityAdapter = billItemEntityAdapter,
            billItemNoteEntityAdapter = BillItemNoteEntity.Adapter(
                billItemIdAdapter = billItemIdAdapter,
            ),
            billOrderEntityAdapter = BillOrderEntity.Adapter(
                idAdapter = billOrderIdAdapter,
                created_user_idAdapter = IntColumnAdapter,
                orderAdapter = IntColumnAdapter,
                print_instantAdapter = instantAdapter,
                print_statusAdapter = billOrderPrintStatusAdapter,
            ),
            billOrderRemovedItemEntityAdapter = BillOrderRemovedItemEntity.Adapter(
                idAdapter = billOrderRemovedItemIdAdapter,
                bill_items_idAdapter = billItemIdAdapter,
                bills_idAdapter = billIdAdapter,
                bill_items_bill_order_idAdapter = billOrderIdAdapter,
                measure_units_idAdapter = measureUnitIdAdapter,
                bill_orders_idAdapter = billOrderIdAdapter,
                printers_idAdapter = printerIdAdapter,
            ),
            billPaymentCardInfoEntityAdapter = BillPaymentCardInfoEntity.Adapter(
                idAdapter = billPaymentCardInfoIdAdapter,
                bill_payments_idAdapter = billPaymentIdAdapter,
                typeAdapter = billPaymentCardInfoEntityTypeAdapter,
                expiration_dateAdapter = instantAdapter,
            ),
            billPaymentEntityAdapter = BillPaymentEntity.Adapter(
                idAdapter = billPaymentIdAdapter,
                bills_idAdapter = billIdAdapter,
                payment_types_idAdapter = IntColumnAdapter,
            ),
            closureEntityAdapter = ClosureEntity.Adapter(
                statusAdapter = closureEntityStatusAdapter,
                created_instantAdapter = instantAdapter,
                modified_instantAdapter = instantAdapter,
            ),
            distributionDocumentEntityAdapter = DistributionDocumentEntity.Adapter(
                idAdapter = IntColumnAdapter,
                typeAdapter = IntColumnAdapter,
                created_instantAdapter = instantAdapter,
                bill_orders_idAdapter = intListAdapter,
                tables_idAdapter = IntColumnAdapter,
                waiters_idAdapter = IntColumnAdapter,
                printers_idAdapter = IntColumnAdapter,
            ),
            distributionItemEntityAdapter = DistributionItemEntity.Adapter(
                phaseAdapter = ShortColumnAdapter,
                counterAdapter = ShortColumnAdapter,
                refillAdapter = IntColumnAdapter,
            ),
            drawerTimelineEntityAdapter = DrawerTimelineEntity.Adapter(
                instantAdapter = instantAdapter,
            ),
            lockedBillEntityAdapter = LockedBillEntity.Adapter(
                billIdAdapter = billIdAdapter,
            ),
            measureUnitEntityAdapter = MeasureUnitEntity.Adapter(
                idAdapter = ShortColumnAdapter,
                online_idAdapter = IntColumnAdapter,
                decimal_placesAdapter = IntColumnAdapter,
                typeAdapter = IntColumnAdapter,
            ),
            parkedDocumentEntityAdapter = ParkedDocumentEntity.Adapter(
                billIdAdapter = billIdAdapter,
                instantAdapter = instantAdapter,
            ),
            paymentTypeEntityAdapter = PaymentTypeEntity.Adapter(
                idAdapter = IntColumnAdapter,
            ),
            priceEntityAdapter = PriceEntity.Adapter(
                id_articleAdapter = ShortColumnAdapter,
                changed_instantAdapter = instantAdapter,
                start_instantAdapter = instantAdapter,
            ),
            printerEntityAdapter = PrinterEntity.Adapter(
                online_idAdapter = IntColumnAdapter,
                enabled_orders_groupsAdapter = intListAdapter,
                xAdapter = IntColumnAdapter,
                yAdapter = IntColumnAdapter,
            ),
            tableEntityAdapter = TableEntity.Adapter(
                areaAdapter = IntColumnAdapter,
                statusAdapter = IntColumnAdapter,
            ),
            textTypeEntityAdapter = TextTypeEntity.Adapter(
                idAdapter = IntColumnAdapter,
            ),
            vatGroupEntityAdapter = vatGroupEntityAdapter,
        )
    }

    companion object {
        /**
         * The file name picks the on-device database. Changing it makes the driver open a
         * different file, and rows in the old file are no longer read.
         */
        private const val DATABASE_NAME = "fiskalpro_main.db"
    }
}
