/*
 * Defines two table adapters as top-level vals that create() passes by name. JvmName makes their
 * JVM holder class CodeListsDatabaseFactoryKt rather than a name derived from this file's.
 */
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
 * Initialized once with the file class and shared by every database. The id, bill_id, parent_id
 * and bill_order_id columns use the same id adapters that their owning tables use.
 */
val billItemEntityAdapter = BillItemEntity.Adapter(
    idAdapter = billItemIdAdapter,
    bill_idAdapter = billIdAdapter,
    vat_group_indexAdapter = IntColumnAdapter,
    measure_unit_idAdapter = ShortColumnAdapter,
    created_at_utcAdapter = instantAdapter,
    percentual_discountAdapter = IntColumnAdapter,
    parent_idAdapter = billItemIdAdapter,
    bill_order_idAdapter = billOrderIdAdapter,
)

val vatGroupEntityAdapter = VatGroupEntity.Adapter(
    vat_indexAdapter = IntColumnAdapter,
    valid_fromAdapter = instantAdapter,
    valid_toAdapter = instantAdapter,
)
