/*
 * Plain implementation of the payment result wrapper; @JvmOverloads lets Java callers omit
 * tipAmount, which defaults to zero.
 */
package com.zallador.a3pos.communication.nativeprotocol

import com.zallador.a3pos.communication.epson.enums.PaymentStatus

import java.math.BigDecimal

data class NativeCommandPaymentResult @JvmOverloads constructor(
    override val paymentStatus: PaymentStatus,
    override val tipAmount: BigDecimal = BigDecimal.ZERO,
) : NativeCommandPaymentResultWrapper
