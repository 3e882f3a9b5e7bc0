package com.zallador.a3pos.communication.nativeprotocol.model

internal object PaymentStatusUtil {

    @JvmStatic
    fun parsePaymentStatus(statusCode: Int): PaymentStatus {
        return when (statusCode) {
            16 -> PaymentStatus.IN_PROGRESS
            17 -> PaymentStatus.APPROVED
            18 -> PaymentStatus.DECLINED
            else -> PaymentStatus.UNKNOWN
        }
    }
}
