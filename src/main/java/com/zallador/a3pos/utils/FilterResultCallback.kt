package com.zallador.a3pos.utils

import com.zallador.a3pos.db.ReceiptProduct
import java.util.HashMap
import sk.aldatra.hostdevice.model.HostDevice

/**
 * Callback receiving the result of filtering products per host device.
 */
fun interface FilterResultCallback {

    /**
     * @param result | The resulting products grouped by host device.
     * @param isAllValid | Flag indicating whether all items are valid.
     */
    fun onResult(result: HashMap<HostDevice, List<ReceiptProduct>>, isAllValid: Boolean)
}
