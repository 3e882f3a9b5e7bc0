/*
 * Integer codes for the cash desk keyboard's input modes, declared inside a source-only annotation
 * that marks int parameters taking these codes.
 */
package com.zallador.a3pos.cashdesk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CashDeskKeyboardMode {
    int AMOUNT_CHANGE = 1;
    int AMOUNT_PAYMENT = 2;
    int DISCOUNT = 3;
    int PLU = 4;
    int PLU_AMOUNT = 5;
    int PLU_CONTACT_AMOUNT = 6;
    int PRICE = 7;
    int PRICE_CHANGE = 8;
    int VALUE = 9;
    int VALUE_DISCOUNT = 10;
}
