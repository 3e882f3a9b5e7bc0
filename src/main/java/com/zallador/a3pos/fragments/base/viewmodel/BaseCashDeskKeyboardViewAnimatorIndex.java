/*
 * Source-only annotation holding int constants 0 and 1 that label the pager and customer account
 * panel indexes.
 */
package com.zallador.a3pos.fragments.base.viewmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseCashDeskKeyboardViewAnimatorIndex {
    int PAGER = 0;
    int CUSTOMER_ACCOUNT_PANEL = 1;
}
