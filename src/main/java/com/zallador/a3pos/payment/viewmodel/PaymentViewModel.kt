package com.zallador.a3pos.payment.viewmodel

import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.payment.Payment
import com.zallador.a3pos.payment.viewmodel.view.IPaymentView
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.receiptprocessing.ReceiptProcessingManager

class PaymentViewModel : CommunicationAbstractViewModel<IPaymentView>() {

    private val TAG = javaClass.simpleName

    /**
     * Determine whether the cash drawer has to be opened
     *
     * @param payments user defined payment
     * @return true if a payment of type 1 with non-zero value, or a payment of type 3 or 14 is present, else false
     */
    fun isNecessaryToOpenDrawer(payments: List<Payment>): Boolean {
        // An empty list gives false. compareTo ignores scale, so a type 1 payment of 0.00 counts
        // as zero and does not open the drawer. Types 3 and 14 open it regardless of value.
        return payments.any { payment ->
            payment.type == 1 && payment.value.compareTo(BigDecimal.ZERO) != 0
                    || payment.type == 3
                    || payment.type == 14
        }
    }

    /**
     * Determine if refund for cash payment is allowed from settings
     *
     * @param paymentTypeId
     * @return true or false depending on given payment type and settings
     */
    fun isCashRefundAllowed(paymentTypeId: Int): Boolean {
        return DBUtils.isCashRefundAllowedForPaymentTypeId(context, paymentTypeId)
    }

    fun processReceipt(receiptProcessingManager: ReceiptProcessingManager,
                       parkingViewModel: ParkingViewModel,
                       isReturn: Boolean,
                       receipts: List<Receipt>) {

        // Returns at once, before processing ends. The scope is not tied to this view model, so
        // clearing it does not cancel the work.
        CoroutineScope(Dispatchers.IO).launch {
            receiptProcessingManager.process(parkingViewModel, isReturn, receipts)
        }
    }

    /**
     * Sends the given packet of commands to the configured printer again
     *
     * @param nativeListener
     * @param commands which we again sending to printer
     */
    fun repeatPayment(nativeListener: BNPIServiceEvents, commands: Array<String>) {
        val printerAndCommunicationConfiguration =
            PrinterAndCommunicationUtils.getConfiguration(context)

        // For any configuration other than these two, nothing is sent.
        when (printerAndCommunicationConfiguration) {
            is PrinterAndCommunicationConfiguration.FiskalPro -> {
                // An invalid FiskalPro configuration sends nothing, and this method does not call
                // nativeListener.
                if (printerAndCommunicationConfiguration.isNotValid) {
                    return
                }
                NativeAsyncTask.sendNativeCommands(
                    printerAndCommunicationConfiguration.ipv4address,
                    commands,
                    nativeListener
                )
            }

            is PrinterAndCommunicationConfiguration.Usb -> {
                // The USB path takes the context instead of an IPv4 address and skips the validity
                // check.
                NativeUsbClientAsyncTask.sendNativeCommands(
                    context,
                    commands,
                    nativeListener
                )
            }
            else -> Unit
        }
    }
}
