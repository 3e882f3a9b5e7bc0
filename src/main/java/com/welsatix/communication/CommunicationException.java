/*
 * Checked exception for connection, send and receive failures, optionally tagged with one of three
 * int codes; the Type annotation has source retention, so it only marks those ints at compile
 * time.
 */
package com.welsatix.communication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommunicationException extends Exception {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int CONNECT_FAILED = 0x20;
    public static final int SEND_FAILED = 0x21;
    public static final int RECEIVE_FAILED = 0x22;

    /**
     * Stays 0, matching no code, unless the four-argument constructor sets it.
     */
    private int type;

    public CommunicationException() {
    }

    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommunicationException(String message, Throwable cause, @Type int type) {
        super(message, cause);
        this.type = type;
    }

    public CommunicationException(Throwable cause) {
        // Reads the cause's message, so the cause must not be null.
        super(cause.getMessage(), cause);
    }

    public @Type int getType() {
        return type;
    }
}
