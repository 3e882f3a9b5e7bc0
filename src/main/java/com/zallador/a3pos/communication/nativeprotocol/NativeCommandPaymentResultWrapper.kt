/*
 * Common read-only view of a native payment outcome: its status and tip amount.
 */
package com.zallador.a3pos.communication.nativeprotocol

import com.zallador.a3pos.communication.epson.enums.PaymentStatus

import java.math.BigDecimal

interface NativeCommandPaymentResultWrapper {
    val paymentStatus: PaymentStatus
    val tipAmount: BigDecimal
}
