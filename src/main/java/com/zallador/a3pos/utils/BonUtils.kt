/*
 * Splits a receipt's print-order-enabled products into groups keyed by printer id, then pairs
 * those groups with known host devices. A product without its own printer id falls back to the
 * default device's id. mapValid drops any group whose id matches no device and tells the callback
 * whether any group was dropped.
 */
package com.zallador.a3pos.utils

import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import sk.aldatra.hostdevice.model.HostDevice

fun Receipt.separateForSpecificProduct(
    product: Product,
    defaultHostDevice: HostDevice
): Map<Long, List<ReceiptProduct>> {
    return products
        .toList()
        .filter {
            it.printOrderEnabled && it.plu == product.plu
        }
        .groupBy {
            it.printOrderPrinterId ?: defaultHostDevice.id
        }
}

fun Receipt.separate(
    defaultHostDevice: HostDevice,
    deleteOrChange: Boolean
): Map<Long, List<ReceiptProduct>> {
    return products
        .toList()
        .filter {
            // When deleteOrChange is false, only newly added products are kept; otherwise every
            // enabled product is kept.
            it.printOrderEnabled && (deleteOrChange || it.isNewlyAdded())
        }
        .groupBy {
            it.printOrderPrinterId ?: defaultHostDevice.id
        }
}


fun Map<Long, List<ReceiptProduct>>.mapValid(
    hostDevices: List<HostDevice>,
    callback: FilterResultCallback
) {
    var isAllValid = true
    filter {
        val isValid = hostDevices.any { hostDevice -> hostDevice.id == it.key }
        if (!isValid) {
            isAllValid = false
        }
        isValid
    }.map {
        // first cannot fail here, because the filter kept only keys that have a matching device.
        val currentDevice = hostDevices.first { hostDevice -> hostDevice.id == it.key }
        return@map currentDevice to it.value
    }.toTypedArray().let {
        callback.onResult(hashMapOf(*it), isAllValid)
    }
}
