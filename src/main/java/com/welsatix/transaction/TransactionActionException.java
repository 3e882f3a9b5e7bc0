/*
 * Checked exception with the four usual constructors; the cause-only form copies the cause's
 * message, so it needs a non-null cause.
 */
package com.welsatix.transaction;

public class TransactionActionException extends Exception{
    public TransactionActionException() {
        super();
    }

    public TransactionActionException(String message) {
        super(message);
    }

    public TransactionActionException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransactionActionException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
