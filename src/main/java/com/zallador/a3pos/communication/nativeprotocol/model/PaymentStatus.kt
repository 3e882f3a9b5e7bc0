/*
 * Payment states that PaymentStatusUtil derives from device codes, with UNKNOWN covering codes
 * that match nothing.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

enum class PaymentStatus {
    IN_PROGRESS,
    APPROVED,
    DECLINED,
    UNKNOWN
}
