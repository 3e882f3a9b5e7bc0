/*
 * String codes for the kind of document to open, such as sales, return, cash deposit or
 * withdrawal; the annotation type has source retention.
 */
package com.zallador.a3pos.communication.nativeprotocol.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FtOpenValue {
    String SALES_DOCUMENT = "0";
    String RETURN = "2";
    String DEPOSIT_CASH = "20";
    String WITHDRAW_CASH = "21";
    String FINANCIAL_MOVEMENT = "22";
    String NON_FISCAL_TICKET = "30";
}
