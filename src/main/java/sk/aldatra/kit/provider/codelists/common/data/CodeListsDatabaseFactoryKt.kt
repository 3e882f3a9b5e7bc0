@file:JvmName("CodeListsDatabaseFactoryKt")

package sk.aldatra.kit.provider.codelists.common.data

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.adapter.primitive.ShortColumnAdapter
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.VatGroupEntity
import sk.aldatra.kit.provider.codelists.bills.data.billIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billItemIdAdapter
import sk.aldatra.kit.provider.codelists.bills.data.billOrderIdAdapter
import sk.aldatra.kit.tool.database.instantAdapter

/**
 * Kept at file level, so one instance is built once and shared by every place that maps
 * BillItemEntity rows. Its id columns use the same bill, bill item and bill order adapters as the
 * other tables.
 */
val billItemEntityAdapter = BillItemEntity.Adapter(
    idAdapter = billItemIdAdapter,
    bills_idAdapter = billIdAdapter,
    articles_idAdapter = IntColumnAdapter,
    typeAdapter = ShortColumnAdapter,
    created_instantAdapter = instantAdapter,
    created_user_idAdapter = IntColumnAdapter,
    parent_bill_items_idAdapter = billItemIdAdapter,
    bill_items_bill_order_idAdapter = billOrderIdAdapter,
)

/**
 * Shared like billItemEntityAdapter, so a change to its column types applies to every database
 * built with it.
 */
val vatGroupEntityAdapter = VatGroupEntity.Adapter(
    idAdapter = IntColumnAdapter,
    created_instantAdapter = instantAdapter,
    changed_instantAdapter = instantAdapter,
)
