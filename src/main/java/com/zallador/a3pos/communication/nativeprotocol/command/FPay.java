/*
 * Short string codes grouped under the FPay type; its source retention drops any use of it as an
 * annotation at compile time.
 */
package com.zallador.a3pos.communication.nativeprotocol.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FPay {
    String DOCUMENT_END = "E";
    String ROUNDING = "D";
    String RECEIPT_VALUE = "A";
    String PAYMENT_REFERENCE = "R";
    String TYPE_OVERPAYMENT = "B1";
    String PAYMENT_INDEX = "I";
}
