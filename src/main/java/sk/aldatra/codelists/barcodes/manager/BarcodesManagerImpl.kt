/*
 * Turns each BarcodesManager call into one BarcodesDao call on the injected database, converting
 * between Barcode and BarcodeEntity with the mapping helpers. Reads take the first value that the
 * DAO's flows emit. The field-wise update first reads the stored row and then writes a modified
 * copy of it.
 */
package sk.aldatra.codelists.barcodes.manager

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.aldatra.codelists.barcodes.model.Barcode
import sk.aldatra.codelists.barcodes.room.BarcodesDatabase

/**
 * The DAO's writes block, and Room refuses them on the main thread, so they run on the IO dispatcher.
 */
class BarcodesManagerImpl @Inject constructor(
    private val barcodesDatabase: BarcodesDatabase,
) : BarcodesManager {

    override suspend fun addBarcode(barcode: Barcode) {
        withContext(Dispatchers.IO) { barcodesDatabase.barcodesDao().insert(barcode.toBarcodeEntity()) }
    }

    override suspend fun updateBarcode(barcode: Barcode) {
        withContext(Dispatchers.IO) { barcodesDatabase.barcodesDao().update(barcode.toBarcodeEntity()) }
    }

    override suspend fun updateBarcode(
        id: Long,
        type: Barcode.Type,
        prefix: String,
        mask: String
    ) {
        // If no barcode has this id, the method returns without writing anything.
        val barcode = getBarcodeById(id) ?: return
        withContext(Dispatchers.IO) {
            // The copy keeps the stored id, so the update hits the same row and replaces only
            // type, prefix and mask.
            barcodesDatabase.barcodesDao().update(
                barcode.toBarcodeEntity().copy(
                    type = type,
                    prefix = prefix,
                    mask = mask,
                )
            )
        }
    }

    /**
     * This read has no withContext. Its result is the first value the DAO flow emits, or null.
     */
    override suspend fun getBarcodeById(id: Long): Barcode? =
        barcodesDatabase.barcodesDao().getById(id).toBarcode()

    override suspend fun getBarcodes(): List<Barcode> =
        barcodesDatabase.barcodesDao().getAll().toBarcodeList()

    override suspend fun deleteById(id: Long) {
        withContext(Dispatchers.IO) { barcodesDatabase.barcodesDao().deleteById(id) }
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) { barcodesDatabase.barcodesDao().deleteAll() }
    }
}
