/*
 * Converts a numeric payment status from the native protocol into a PaymentStatus by comparing it
 * with three NativeConstants values. Any other code yields UNKNOWN rather than throwing.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

import com.zallador.a3pos.communication.nativeprotocol.NativeConstants

internal object PaymentStatusUtil {

    @JvmStatic
    fun parsePaymentStatus(statusCode: Int): PaymentStatus {
        return when (statusCode) {
            NativeConstants.PAYMENT_PROGRESS -> PaymentStatus.IN_PROGRESS
            NativeConstants.PAYMENT_ACCEPTED -> PaymentStatus.APPROVED
            NativeConstants.PAYMENT_NOT_ACCEPTED -> PaymentStatus.DECLINED
            else -> PaymentStatus.UNKNOWN
        }
    }
}
