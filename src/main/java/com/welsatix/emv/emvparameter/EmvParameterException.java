/*
 * Exception thrown when packing EMV parameters fails, for example on an invalid value; it can
 * carry a message, a cause, or both.
 */
package com.welsatix.emv.emvparameter;

/**
 * emv参数打包时异常
 */
public class EmvParameterException extends Exception {
    public EmvParameterException() {
    }

    public EmvParameterException(String message) {
        super(message);
    }

    public EmvParameterException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The cause must not be null, since its message is read to become this exception's message.
     */
    public EmvParameterException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
