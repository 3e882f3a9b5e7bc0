/*
 * Defines suspending operations to add, read, update and delete stored barcodes by id, so every
 * call must come from a coroutine.
 */
package sk.aldatra.codelists.barcodes.manager

import sk.aldatra.codelists.barcodes.model.Barcode

interface BarcodesManager {

    suspend fun addBarcode(barcode: Barcode)

    suspend fun updateBarcode(barcode: Barcode)

    suspend fun updateBarcode(id: Long, type: Barcode.Type, prefix: String, mask: String)

    suspend fun getBarcodeById(id: Long): Barcode?

    suspend fun getBarcodes(): List<Barcode>

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()
}
