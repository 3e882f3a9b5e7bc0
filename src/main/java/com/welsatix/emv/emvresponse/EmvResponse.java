/*
 * Base class for the EMV callback responses, holding the shared result codes that subclasses such
 * as CardHolderVerificationResponse pack.
 */
package com.welsatix.emv.emvresponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EMV事件回调的响应
 *
 */

public class EmvResponse {
    /**
     * 通常代表操作成功
     */
    public static final int SUCCESS = 1;
    /**
     * 通常代表取消操作
     */
    public static final int CANCELLED = 0;
    /**
     * 通常代表异常
     */
    public static final int ERROR = 2;

    /**
     * Source-only marker with no members; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseCode {
    }
}
