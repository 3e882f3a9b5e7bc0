package com.welsatix.emv.emvresponse;

/**
 * EMV事件回调响应中的异常
 *
 */
public class EmvResponseException extends Exception {
    /**
     * 构造方法
     */
    public EmvResponseException() {
    }

    /**
     * 构造方法
     *
     * @param message 异常原因
     */
    public EmvResponseException(String message) {
        super(message);
    }

    /**
     * 构造方法
     *
     * @param message 异常原因
     */
    public EmvResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 构造方法
     *
     * @param cause 原异常
     */
    public EmvResponseException(Throwable cause) {
        // The message is taken from the cause, so a null cause throws NullPointerException before
        // this exception is built.
        super(cause.getMessage(), cause);
    }

}
