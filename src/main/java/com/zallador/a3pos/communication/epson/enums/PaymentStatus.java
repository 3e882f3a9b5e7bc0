/*
 * Lists the four states a payment outcome can be reported in.
 */
package com.zallador.a3pos.communication.epson.enums;

public enum PaymentStatus {
    PAYMENT_IS_NOT_ACCEPTED,
    PAYMENT_IS_ACCEPTED,
    STATUS_UNKNOWN,
    PAYMENT_PAPER_OUT,
}
