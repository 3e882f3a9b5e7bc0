/*
 * Builds the cashier closure ticket in the background and reports it through a two-step callback.
 * The pin-pad and fixed-font printer flags come from the communicator. The receipts needing
 * closure, the invoices and the first receipt or invoice date come from the database. All of these
 * are read on the IO dispatcher and passed to NativeTicketsCreator, and the resulting string array
 * is delivered to onFinished.
 */
package com.zallador.a3pos.closures

import android.content.Context
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ClosureCashierDataProvider {

    interface Callback {
        fun onStarted()
        fun onFinished(data: Array<String>)
    }

    fun createCashierClosureData(
        context: Context,
        nativeCommunicator: NativeCommunicator,
        callback: Callback
    ) {
        // onStarted runs synchronously on the caller's thread before any work is scheduled, so the
        // caller can react before the result exists.
        callback.onStarted()
        // The coroutine is launched on Main, so onFinished is invoked on the main thread;
        // withContext moves only the queries and ticket building onto IO.
        CoroutineScope(Dispatchers.Main).launch {
            val data = withContext(Dispatchers.IO) {
                val isHostPinPad = nativeCommunicator.isHostPinPad()
                val isFixedFontPrinterConnected = nativeCommunicator.isFixedFontPrinterConnected()
                val receiptsRequiresClosureFromDB =
                    DBUtils.getReceiptsRequiresClosureFromDB(context)
                val invoicesFromDB = DBUtils.getInvoicesFromDB(context)
                val firstReceiptOrInvoiceDate =
                    DBUtils.getFirstReceiptOrInvoiceDate(context)
                val cashiersTicket = NativeTicketsCreator.createCashiersClosureTicket(
                        context,
                        isHostPinPad,
                        isFixedFontPrinterConnected,
                        receiptsRequiresClosureFromDB,
                        invoicesFromDB,
                        firstReceiptOrInvoiceDate
                )
                cashiersTicket
            }
            callback.onFinished(data)
        }
    }
}
