/*
 * Unchecked exception whose four constructors pass an optional message and cause to
 * RuntimeException, so callers need not declare it.
 */
package com.welsatix.printer;

public class PageNotLoadedException extends RuntimeException {
    public PageNotLoadedException() {
    }

    public PageNotLoadedException(String message) {
        super(message);
    }

    public PageNotLoadedException(String message, Throwable cause) {
        super(message, cause);
    }

    public PageNotLoadedException(Throwable cause) {
        super(cause);
    }
}
