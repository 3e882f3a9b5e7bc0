/*
 * Event subclass defining the response codes 0, 1 and 2 as constants, plus a ResponseCode marker
 * annotation kept only at source level.
 */
package com.welsatix.transaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TransactionActionResponseEvent extends TransactionActionEvent {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseCode {}
    public static final int CANCELLED = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
}
