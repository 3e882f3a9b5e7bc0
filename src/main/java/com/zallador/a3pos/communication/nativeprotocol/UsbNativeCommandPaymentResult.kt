/*
 * Holds a payment status, a tip amount and optional raw text from a native command, and hands the
 * text back as a char array.
 */
package com.zallador.a3pos.communication.nativeprotocol

import com.zallador.a3pos.communication.epson.enums.PaymentStatus
import java.math.BigDecimal

data class UsbNativeCommandPaymentResult @JvmOverloads constructor(
    override val paymentStatus: PaymentStatus,
    override val tipAmount: BigDecimal = BigDecimal.ZERO,
    val stringData: String? = null
) : IProvideCharArrayData, NativeCommandPaymentResultWrapper {
    /**
     * Lets callers give data without a tip, which then stays zero.
     */
    constructor(paymentStatus: PaymentStatus, data: String) : this(paymentStatus, BigDecimal.ZERO, data)

    /**
     * Returns null when stringData is null; otherwise each call returns a new array.
     */
    override fun getData(): CharArray? {
        return stringData?.toCharArray()
    }
}
