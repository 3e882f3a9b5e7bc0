/*
 * Converts between the storage entity and the model, and reduces DAO flows to single values. Each
 * suspending helper collects only the first emission, so callers get a snapshot rather than a
 * stream; an empty flow yields null or an empty list.
 */
@file:JvmName("BarcodesManagerImplKt")

package sk.aldatra.codelists.barcodes.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import sk.aldatra.codelists.barcodes.model.Barcode
import sk.aldatra.codelists.barcodes.room.entity.BarcodeEntity

internal suspend fun Flow<BarcodeEntity?>.toBarcode(): Barcode? =
    map { it?.toBarcode() }.firstOrNull()

internal suspend fun Flow<List<BarcodeEntity>>.toBarcodeList(): List<Barcode> =
    map { list -> list.map { it.toBarcode() } }.firstOrNull().orEmpty()

/**
 * toInt keeps only the low 32 bits of the Long id, so 4294967297 maps to 1.
 */
internal fun BarcodeEntity.toBarcode() = Barcode(
    id = id.toInt(),
    type = type,
    prefix = prefix,
    mask = mask,
)

internal fun Barcode.toBarcodeEntity() = BarcodeEntity(
    id = id.toLong(),
    type = type,
    prefix = prefix,
    mask = mask,
)
